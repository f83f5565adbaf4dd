/*
 * Builds a vertically scrolling competition screen whose body switches between two tabs. A
 * remembered selected-index state is shared with WeatherTabs, which writes to it when a tab is
 * chosen. Reading it here recomposes the body: index 0 shows the JalleNia screen followed by the
 * user contributions link, and any other index shows a heading and one WeatherAssetItem per entry
 * of viewState.weatherAssets. The navigation controllers and the actioner callback are handed
 * unchanged to these child composables.
 */
package app.media2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.media3.MediaViewState
import app.media3.ScreenEvent
import jallenia.JalleNiaScreen
import app.ui.compose.WeatherAssetItem
import app.ui.theme.MediaDimens as Dimens
import ui.compose.LocalWindowSize
import app.weather.ui.WindowSizeClass
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import dk.tallazo.android.stormgeo.R

/**
 * Competition and content home page.
 */
@Composable
 fun CompetitionScreen(
    scrollState: ScrollState,
    viewState: MediaViewState,
    composeNavController: NavHostController,
    fragmentNavController: NavController,
    actioner: (ScreenEvent) -> Unit
) {
    val photoContestTitle = stringResource(R.string.photo_competition_screen_title)
    val videoContentTitle = stringResource(R.string.weather_broadcast_tab_title)
    // The list order fixes the tab indices: the photo competition title is index 0, matching the
    // first when branch below, and the broadcast title is index 1.
    val tabTitles = remember { listOf(photoContestTitle, videoContentTitle) }
    // Starts on tab 0 and is held only by remember, so it goes back to 0 whenever this composable
    // leaves and re-enters the composition.
    val selectedTabIndex = remember { mutableStateOf(0) }

    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            // Horizontal padding only on screens wider than compact
            .composed {
                // Every height class maps to 0.dp, so the top padding is always zero.
                val vertical = when (LocalWindowSize.current.height) {
                    WindowSizeClass.COMPACT -> 0.dp
                    WindowSizeClass.MEDIUM -> 0.dp
                    else -> 0.dp
                }
                // For example, a compact width gives no side padding, while a medium or larger
                // width pads start and end by the cornerLarge dimension.
                val horizontal = when (LocalWindowSize.current.width) {
                    WindowSizeClass.COMPACT -> 0.dp
                    WindowSizeClass.MEDIUM -> Dimens.CornerRadius.cornerLarge
                    else -> Dimens.CornerRadius.cornerLarge
                }
                padding(start = horizontal, top = vertical, end = horizontal)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        WeatherTabs(tabTitles, selectedTabIndex)

        when (selectedTabIndex.value) {
            0 -> {
            JalleNiaScreen(viewState, composeNavController, actioner)
            jallenia.UserContributionsLink(viewState, composeNavController)
            }
            else -> {
                Text(
                    text = stringResource(R.string.video_page_broadcast_title),
                    modifier = Modifier.padding(Dimens.Spacing.large),
                    color = MaterialTheme.colors.secondary,
                    style = MaterialTheme.typography.h6
                )
                // An empty asset list leaves only the heading under the tabs.
                viewState.weatherAssets.forEach {
                    WeatherAssetItem(
                        fragmentNavController,
                        it,
                        viewState.hasUserProfileName(),
                        actioner
                    )
                }
            }
        }
    }
}
