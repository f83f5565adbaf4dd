/*
 * Renders the warning details screen for one forecast day. showWarningDetails reads the selected
 * day's warnings from the front-page view state, orders them by level and passes each to
 * showWarningItem. Item taps and the close button are the screen's only outputs: URL taps go back
 * through the actioner as FrontPageAction values, and closing pops the navigation stack.
 */
package app.forecast3

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.components.AppIcon
import app.components.AppIconButton
import app.frontpage2.FrontPageAction
import app.frontpage2.FrontPageViewState
import app.model.Warning
import androidx.navigation.NavHostController as FragmentNavController
import app.ui.theme.Dimens.Spacing
import app.ui.theme.Stroke
import app.ui.theme.selectColorScheme
import app.weather.model.Color2 as WarningLevel
import androidx.compose.ui.unit.dp
import dk.tallazo.android.stormgeo.R
import weather.warningDescription

@Composable
fun showWarningDetails(
    navController: FragmentNavController? = null,
    viewState: FrontPageViewState,
    selectedDayIndex: MutableState<Int>,
    title: String = stringResource(R.string.extreme_weather_details_title),
    actioner: (FrontPageAction) -> Unit
) {
    // Reading selectedDayIndex.value during composition makes the screen recompose when another
    // day is selected. If forecast, the day or its warnings is null, only the header is drawn.
    val dayWarnings = viewState.forecast
        ?.days
        ?.get(selectedDayIndex.value)
        ?.warnings

    // Descending by warning level
    val sortedWarnings = dayWarnings
        ?.sortedWith { o1, o2 -> compareValues(o2.levelColor, o1.levelColor) }

    // Remembered so the scroll position survives recomposition. Background and padding come before
    // verticalScroll in the chain, so they frame the scrolling content and do not scroll with it.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .padding(Spacing.extraLarge.dp)
            .fillMaxSize()
            .verticalScroll(scrollState)
    ) {
        // Header: centered title with a close button at the end
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = title,
                modifier = Modifier
                    .padding(vertical = Spacing.medium.dp)
                    .align(Alignment.Center),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.h4
            )
            AppIconButton(
                Modifier.align(Alignment.CenterEnd),
                AppIcon.CLOSE,
                stringResource(R.string.acc_warning_details_close_button)
            ) {
                // navController defaults to null, and then the close button does nothing.
                navController?.navigateUp()
            }
        }
        sortedWarnings?.forEachIndexed { i, warning ->
            showWarningItem(warning, actioner)

            // The sorted list has the same size as dayWarnings, so its lastIndex is valid here.
            // Dividers go only between items, never after the last one.
            if (i != dayWarnings?.lastIndex) {
                Divider(thickness = Stroke.hairline.dp)
            }
        }
    }
}

@Composable
fun showWarningItem(
    warning: Warning,
    actioner: (FrontPageAction) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = Spacing.large.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = !warning.url.isNullOrBlank()) {
                    actioner(FrontPageAction.OpenUrl(warning.url!!, null))
                }
                .padding(bottom = Spacing.extraLarge.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painterResource(warning.type.warningIconRes(warning.levelColor)),
                contentDescription = warningDescription(warning.type),
            )
            Column(modifier = Modifier.padding(start = Spacing.medium.dp)) {
                Text(
                    text = warning.name,
                    color = MaterialTheme.colors.onBackground,
                    style = MaterialTheme.typography.h6
                )
                Text(
                    text = when (warning.levelColor) {
                        WarningLevel.RED -> stringResource(R.string.warning_description_red)
                        WarningLevel.ORANGE -> stringResource(R.string.warning_description_orange)
                        WarningLevel.YELLOW -> stringResource(R.string.warning_description_yellow)
                        WarningLevel.GREEN -> stringResource(R.string.warning_description_green)
                        else -> ""
                    },
                    color = MaterialTheme.colors.selectColorScheme().onBackgroundDarkVariant,
                    style = MaterialTheme.typography.body2
                )
            }
        }

        // The message sits outside the clickable row, so tapping the message text never opens the
        // URL.
        Text(
            text = warning.message,
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.body1
        )
    }
}
