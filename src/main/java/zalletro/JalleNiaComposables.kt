/*
 * Builds a header section for previous competitions: a padded column holding a title row and a
 * subtitle below it. In the title row, the title is stretched to fill the width and a navigation
 * icon sits at the end. The private composables are exposed as lambda properties and chain into
 * each other: the top bar preview wraps the navigation icon, which renders a clickable surface
 * whose content is the section itself. Text colours and styles come from w0_2 and i7_2.
 */
package zalletro

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dk.tallazo.android.stormgeo.R
import h0.i7_2
import h0.w0_2
import theme.AppIcons
import theme.Dimensions

internal object JalleNiaComposables {

    @Composable
    private fun NavigationIconContent() {
        // Tapping does nothing, because the shared NoOpClickAction is passed as the handler.
        navigationIconButton(onClick = NoOpClickAction)
    }

    @Composable
    private fun TopBarPreviewContent() {
        Surface(
            content = navigationIconComposable
        )
    }

    @Composable
    private fun PreviousJalleNiaSectionContent() {
        // Horizontal insets reuse the small corner size while vertical ones use extraLarge
        // spacing, so changing either dimension also shifts this layout.
        Column(
            modifier = Modifier
                .padding(
                    start = Dimensions.Shape.cornerSmall,
                    top = Dimensions.Spacing.extraLarge,
                    end = Dimensions.Shape.cornerSmall,
                    bottom = Dimensions.Spacing.extraLarge
                ),
        ) {
            Row(
                modifier = Modifier.padding(bottom = Dimensions.Spacing.medium),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the title all width the icon does not need, which pushes the
                // icon to the end edge.
                Text(
                    text = stringResource(R.string.previous_photo_competition_section_title),
                    color = w0_2.a_5.current.g(),
                    modifier = Modifier.weight(1f),
                    style = i7_2.a_5.current.f,
                )
                // The content description reuses the notification settings navigation string.
                Icon(
                    AppIcons.navigation,
                    contentDescription = stringResource(R.string.settings_notifications_navigation_icon_description),
                    tint = w0_2.a_5.current.c(),
                )
            }
            Text(
                text = stringResource(R.string.previous_photo_competition_section_subtitle),
                color = w0_2.a_5.current.c(),
                style = i7_2.a_5.current.i,
            )
        }
    }

    /**
     * Wrapping each private composable in a lambda lets callers outside the object pass it as a
     * content slot, and the call only happens when that slot is composed.
     */
    val previousJalleNiaSectionComposable: @Composable () -> Unit = { PreviousJalleNiaSectionContent() }
    val navigationIconComposable: @Composable () -> Unit = { NavigationIconContent() }
    val topBarPreviewComposable: @Composable () -> Unit = { TopBarPreviewContent() }
}
