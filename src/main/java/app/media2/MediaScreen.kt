/*
 * Builds a vertically scrolling media screen from up to three optional sections, in fixed order: a
 * photo competition block, a previous-winners list and a pair of broadcast video items. Each
 * section is drawn only when the view state carries data for it. MediaScreen reads everything from
 * a MediaViewState and passes the two navigation controllers and the event callback down to child
 * composables. It keeps no state of its own beyond the caller-owned ScrollState. TitledSection
 * lays out a title row above two side-by-side surfaces and serves both the competition and the
 * video sections.
 */
package app.media2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import dk.tallazo.android.stormgeo.R

import jallenia.JalleNiaScreen
import jallenia.PrizeScreen
import zalletro.PreviousWinnersScreen
import app.ui.ThemedSurface
import app.ui.theme.MediaDimens as Dimens
import app.ui.theme.extendedColors
import app.ui.theme.linkText
import app.render.c
import app.render.f
import app.render.i
import app.media3.MediaViewState
import app.media3.ScreenEvent
import androidx.navigation.NavController as FragmentNavController
import androidx.navigation.NavHostController as ComposeNavController
import app.ui.compose.WeatherAssetItem

/**
 * The competition and winners views get the Compose controller, while the weather asset items get
 * the fragment-based one. The scroll state comes from the caller, so the scroll position is owned
 * outside this function.
 */
@Composable
fun MediaScreen(
    viewState: MediaViewState,
    composeNavController: ComposeNavController,
    fragmentNavController: FragmentNavController,
    actioner: (ScreenEvent) -> Unit,
    scrollState: ScrollState
) {
    // verticalScroll is applied before padding, so the padding sits inside the scrollable content
    // and scrolls with it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
            .padding(Dimens.Spacing.screenPadding)
    ) {
        // Photo Competition
        viewState.jalleNia?.let { competition ->
            TitledSection(
                title = stringResource(R.string.photo_competition_screen_title),
                first = {
                    JalleNiaScreen.showJalleNia(
                        viewState = viewState,
                        composeNavController = composeNavController,
                        actioner = actioner
                    )
                },
                second = {
                    PrizeScreen(prize = competition.prize)
                }
            )

            // The contributions link and the spacer below sit in the same let block, so both are
            // omitted when jalleNia is null.
            jallenia.UserContributionsLink(viewState, composeNavController)

            // Add spacing between sections
            Spacer(
                modifier = Modifier.height(Dimens.Spacing.xLarge)
            )
        }

        // Previous winners, only shown when the list has entries
        viewState.lastWinners?.takeIf { it.isNotEmpty() }?.let { winners ->
            PreviousWinnersScreen(composeNavController, winners)

            // When lastWinners is null or an empty list, takeIf yields null, and neither the
            // winners view nor this spacer is emitted.
            Spacer(
                modifier = Modifier.height(Dimens.Spacing.xLarge)
            )
        }

        // Video Page (Broadcast) section
        if (viewState.weatherAssets.isNotEmpty()) {
            // The isNotEmpty check guards the first() call below, which would throw on an empty
            // list.
            val videoPageLabel = stringResource(R.string.video_page_broadcast_title)
            TitledSection(
                title = videoPageLabel,
                first = {
                    ThemedSurface {
                        // First item is always shown
                        val firstItem = viewState.weatherAssets.first()
                        // hasUserProfileName is read again in the second slot, so both items get
                        // the same value for one view state.
                        val isForecaster = viewState.hasUserProfileName()

                        WeatherAssetItem(
                            fragmentNavController = fragmentNavController,
                            todayAsset = firstItem,
                            isForecaster = isForecaster,
                            actioner = actioner
                        )
                    }
                },
                second = {
                    // Second item is shown only if present
                    viewState.weatherAssets.getOrNull(1)?.let { weatherAsset ->
                        ThemedSurface {
                            // getOrNull(1) returns null for a one-element list, and this lambda
                            // then draws nothing, yet TitledSection still emits the second
                            // surface. For example, with a weatherAssets list of size 1, the first
                            // slot shows item 0 and the second slot is an empty surface. Entries
                            // past index 1 are never shown.
                            val isForecaster = viewState.hasUserProfileName()

                            WeatherAssetItem(
                                fragmentNavController = fragmentNavController,
                                todayAsset = weatherAsset,
                                isForecaster = isForecaster,
                                actioner = actioner
                            )
                        }
                    }
                }
            )
        }
    }
}

/**
 * Section with title and optional subtitle, followed by two side-by-side surfaces.
 *
 * @param title Section title text
 * @param subTitle Optional subtitle text
 * @param onClick Optional click action for subtitle
 * @param first Content of the first surface
 * @param second Content of the second surface
 */
@Composable
fun TitledSection(
    title: String,
    subTitle: String? = null,
    onClick: (() -> Unit)? = null,
    first: @Composable () -> Unit,
    second: @Composable () -> Unit
) {
    // Section title and subtitle
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Title
        Text(
            text = title,
            color = MaterialTheme.colors.c(),
            style = MaterialTheme.typography.f
        )

        // Subtitle (optional)
        if (subTitle != null) {
            // The clickable modifier is attached whenever a subtitle exists. With onClick null, a
            // tap runs onClick?.invoke() and does nothing.
            Text(
                text = subTitle,
                modifier = Modifier.clickable { onClick?.invoke() },
                color = MaterialTheme.colors.extendedColors().linkText,
                style = MaterialTheme.typography.i
            )
        }
    }

    // Separates the header row from the two content surfaces.
    Spacer(
        modifier = Modifier.height(Dimens.Spacing.large)
    )

    // Main content
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Both slots are always wrapped and composed, even if a lambda emits nothing. SpaceBetween
        // pushes the two surfaces to opposite edges of the row.
        ThemedSurface { first() }
        ThemedSurface { second() }
    }
}
