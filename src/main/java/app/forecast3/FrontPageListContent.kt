package app.forecast3

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.analytics2.Analytics
import app.frontpage2.FrontPageAction
import app.frontpage2.FrontPageViewState
import app.model.Forecast
import app.model.Location
import dk.tallazo.android.stormgeo.R
import java.time.format.DateTimeFormatter
import ui.compose.SwipeDirection
import weather.formatForecastDate

/**
 * The front page list: the pager of locations (with the outdated-data banner and the selected
 * location's page), then for the selected location either the retry section or its forecast: the
 * next-hour card (a tap opens today's hours in the sheet), the precipitation chart, the day rows
 * (a tap opens the day's details screen) and sunrise and sunset. The day rows and
 * the hour-by-hour card are keyed by their analytics element, which TrackLazyListModulesImpression
 * reports.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
fun FrontPageListContentLambda(
    viewState: FrontPageViewState,
    selectedDayIndex: MutableState<Int>,
    selectedDayForecastDetailsIndex: MutableState<Int>,
    visibleDays: MutableState<SwipeDirection?>,
    actioner: (FrontPageAction) -> Unit,
    onHourlyForecastButtonClick: () -> Unit,
    composeNavController: NavHostController,
    locations: List<Location>
): LazyListScope.() -> Unit = {
    item {
        LocationPager(locations, viewState, selectedDayIndex, composeNavController, actioner, visibleDays.value) {
            visibleDays.value = it
        }
    }
    val forecast = viewState.forecast
    val selectedLocation = locations.firstOrNull { it.id == viewState.selectedLocationId } ?: locations.lastOrNull()
    if (viewState.shouldShowRetrySection && selectedLocation != null) {
        item { RetrySection(selectedLocation, visible = true, actioner = actioner) }
    } else if (forecast != null) {
        // The next-hour card is the hour-by-hour button: it opens today's hours in the sheet.
        item(key = Analytics.ViewElement.HOUR_BY_HOUR_BUTTON) {
            // It is at least as high as its animated symbol (220 dp), also where the symbol has only a
            // still image pinned to its top; the chart has the height of a phone's pager page (180 dp).
            Box(Modifier.clickable { selectedDayIndex.value = 0; onHourlyForecastButtonClick() }.heightIn(min = 220.dp), propagateMinConstraints = true) { NextHourForecastCard(forecast) }
        }
        item {
            PrecipitationChartCard(
                modifier = Modifier.height(180.dp),
                isEnabled = true,
                barWidth = viewState.precipitationMaxValue,
                precipitationChartData = precipitationChartValues(forecast),
                isHighlighted = true
            )
        }
        item(key = Analytics.ViewElement.DAILY_FORECAST_DETAILS_SECTION) {
            androidx.compose.foundation.lazy.LazyRow {
                itemsIndexed(forecast.days) { index, day ->
                    ForecastDayRow(
                        day = day,
                        dayName = day.date.formatForecastDate(LocalContext.current),
                        selected = index == selectedDayIndex.value
                    ) {
                        // As the day cards do: select the day, then open its details screen.
                        selectedDayIndex.value = index
                        composeNavController.navigate("forecast_details")
                    }
                }
            }
        }
        val today = forecast.days.getOrNull(selectedDayIndex.value)?.dayForecast
        val hourFormat = DateTimeFormatter.ofPattern("HH:mm")
        today?.sunUp?.let { sunUp ->
            item {
                SunUpDownRow(sunUp.format(hourFormat), R.drawable.sol_oppgang, stringResource(R.string.detailed_weather_info_sunrise_header))
            }
        }
        today?.sunDown?.let { sunDown ->
            item {
                SunUpDownRow(sunDown.format(hourFormat), R.drawable.sol_nedgang, stringResource(R.string.detailed_weather_info_sunset_header), delay = 50)
            }
        }
    }
}

/**
 * The chart's bars: the current precipitation, then the first three one-hour steps of today (as
 * TodayWeatherSummarySection's chartValues, which is not in the build).
 */
private fun precipitationChartValues(forecast: Forecast): List<Float> =
    listOfNotNull(forecast.currentForecast?.precipitation?.toFloat()) +
        forecast.days.firstOrNull()?.weatherOneHourSteps?.take(3).orEmpty().map { it.precipitation?.toFloat() ?: 0f }
