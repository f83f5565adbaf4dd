/*
 * Keeps composable lambdas in object fields so one instance of each can be passed around as slot
 * or button content. The button content shows a warning-colored icon beside a centered label. The
 * other slots build sample content from empty or fixture data, and three of them only wrap another
 * slot in a Surface.
 */
package app.forecast3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.forecast4.WeatherFixtures
import app.model.ForecastComparison
import app.ui.theme.AppColors
import app.ui.theme.Dimens
import app.ui.theme.SearchIcons
import dk.tallazo.android.stormgeo.R

internal object FrontPageComposables2 {
    /**
     * Written for a Row-scoped content parameter such as Button's; the icon's end padding spaces
     * it from the text, and its null description leaves the text as the only spoken label.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = SearchIcons.noData,
            contentDescription = null,
            modifier = Modifier.padding(end = Dimens.Spacing.small),
            tint = AppColors.lightWarning
        )
        Text(
            text = stringResource(
                id = R.string.front_page_forecast_comparison_no_weather_data_button_title
            ),
            modifier = Modifier
                .padding(Dimens.Border.width),
            color = AppColors.lightWarning,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1,
        )
    }

    /**
     * The empty comparison and the do-nothing handler let the app bar compose with no real data
     * and ignore expand taps.
     */
    val topBarSlot: @Composable () -> Unit = {
        AppBar(
            forecastComparison = ForecastComparison(
                ownWeatherComparison = emptyList(),
                partnerWeatherComparison = emptyList()
            ),
            snackbarHostState = remember { mutableStateOf(0) },
            onExpand = NoOpAction
        )
    }

    val dialogSlot: @Composable () -> Unit = {
        Surface(
            content = topBarSlot
        )
    }

    /**
     * Each argument builds its own WeatherFixtures instance, and both are built again each time
     * this lambda recomposes.
     */
    val bottomBarSlot: @Composable () -> Unit = {
        showComparisonRow(
            forecastComparison = WeatherFixtures().nextHours,
            themeDefaults = WeatherFixtures().weatherSummary
        )
    }

    val snackbarSlot: @Composable () -> Unit = {
        Surface(
            content = bottomBarSlot
        )
    }

    val floatingSlot: @Composable () -> Unit = {
        showForecastPeriod(
            icon = 1,
            text = WeatherFixtures().nextHours
        )
    }

    val fallbackSlot: @Composable () -> Unit = {
        Surface(
            content = floatingSlot
        )
    }
}
