/*
 * Renders a column of forecast rows: an optional row for current conditions, one row per forecast
 * period, and a sunUp or sunDown row after any period whose span contains that moment. DayForecast
 * passes a day's periods to HourlyForecastList with a height chosen from its expanded flag. A
 * running vertical index starts at listHeight and rises by 50 after each emitted row, and each row
 * receives it as topOffset or delay, so rows and index stay in step. Screens wider than compact
 * get a header card above the rows.
 */
package app.forecast3

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import dk.tallazo.android.stormgeo.R
import dk.tallazo.android.stormgeo.feature_frontpage.R as FrontpageR
import app.di.roundToIntDouble
import app.model.CurrentForecast
import app.model.Day
import app.model.ForecastPeriod as ForecastDetail
import app.time.formatTimeRange
import app.time.hourWithMinutesFormatter
import app.ui.theme.DimensDp as Dimens
import app.ui.theme.Strokes
import app.util2.AppUtils
import app.weather.ui.WindowSizeClass
import java.time.OffsetDateTime
import ui.compose.WindowSizeProvider

/**
 * Shows a day's periods with no dates, no now row and no sun rows; listHeight is 250 when expanded
 * is true and 50 otherwise, and that value becomes the first row's offset.
 */
@SuppressLint("StringFormatInvalid")
@Composable
fun DayForecast(
    dayForecast: Day,
    expanded: MutableState<Boolean> = mutableStateOf(false),

) {
    HourlyForecastList(
        modifier = Modifier
            .padding(Dimens.Spacing.large)
            .fillMaxWidth(),
        hourlyForecast = dayForecast.weatherStepsDay,
        listHeight = if (expanded.value) 250 else 50,
        showDate = false
    )
    // Clears the flag after the list has read it, so later compositions see false unless a caller
    // sets it again.
    expanded.value = false

}

/**
 * Rows are emitted in order: optional header card, optional now row, then each period followed by
 * its sun rows; sunUp, sunDown and currentForecast may each be null, and an empty hourlyForecast
 * leaves only the header and the now row.
 */
@SuppressLint("StringFormatInvalid")
@Composable
fun HourlyForecastList(
    modifier: Modifier = Modifier,
    hourlyForecast: List<ForecastDetail>,
    sunUp: OffsetDateTime? = null,
    sunDown: OffsetDateTime? = null,
    listHeight: Int,
    showDate: Boolean = false,
    currentForecast: CurrentForecast? = null

) {

    // One formatter serves the long time ranges and both sun row hours.
    val formatter = hourWithMinutesFormatter()
    val windowSize = WindowSizeProvider.LocalWindowSize.current
    val isCompactScreen = windowSize.widthSizeClass == WindowSizeClass.COMPACT
    Column(
        modifier = modifier,
    ) {
        // Only compact-width screens skip the header card and its hairline divider.
        if (!isCompactScreen) {
            HourlyForecastCard()
            Divider(thickness = Strokes.hairline)
        }
        // Running offset handed to each row. Example: listHeight 50 with a current forecast gives
        // the now row 50, the first period 100, a sunUp inside that period 150, and the second
        // period 200.
        var verticalIndex: Int = listHeight
        if (currentForecast != null) {
            val context = LocalContext.current
            // The now row takes its time text from a string resource and has no long time; a
            // missing wind or gust is read as 0.0 in the accessibility description, and a missing
            // direction becomes rotation 0.
            HourlyForecastRow(
                time = stringResource(R.string.forecast_time_now),
                temperature = AppUtils.formatTemperature(
                    context = context,
                    value = currentForecast.temperature
                ),
                temperatureFeelsLike = AppUtils.formatTemperature(
                    context = context,
                    value = currentForecast.temperatureFeelsLike
                ),
                precipitation = AppUtils.formatPrecipitationDefault(
                    precipitation = currentForecast.precipitation,
                    context = context
                ),
                windAndGust = AppUtils.formatWeatherInfo(
                    context = context,
                    wind = currentForecast.windSpeed,
                    gust = currentForecast.gust,
                    true
                ),
                windAndGustContentDescription = stringResource(
                    R.string.acc_wind_and_gust_content_description,
                    currentForecast.windSpeed?.roundToIntDouble() ?: 0.0,
                    currentForecast.gust?.roundToIntDouble() ?: 0.0
                ),
                windRotation = currentForecast.windDirection ?: 0,
                weatherSymbol = currentForecast.symbol,
                topOffset = listHeight,
            )
            // Moves the offset past the now row so the first period sits 50 further on.
            verticalIndex += 50
        }
        // Each period gets a compact time, shortened according to showDate, and a long time built
        // with the shared hour-and-minute formatter.
        hourlyForecast.forEachIndexed { index, weatherDetail ->
            val timeCompact = formatTimeRange(
                start = weatherDetail.startTime,
                end = weatherDetail.endTime,
                shortenIfSameDay = showDate,
            )
            val timeLong = formatTimeRange(
                start = weatherDetail.startTime,
                end = weatherDetail.endTime,
                formatter = formatter
            )
            val context = LocalContext.current
            // Only the last period gets showBottomDivider true; null wind, gust and direction fall
            // back to 0 as in the now row.
            HourlyForecastRow(
                time = timeCompact,
                timeLong = timeLong,
                temperature = AppUtils.formatTemperature(
                    context = context,
                    value = weatherDetail.temperature
                ),
                temperatureFeelsLike = AppUtils.formatTemperature(
                    context = context,
                    value = weatherDetail.temperatureFeelslike
                ),
                precipitation = AppUtils.formatPrecipitationDefault(
                    precipitation = weatherDetail.precipitation,
                    context = context
                ),
                windAndGust = AppUtils.formatWeatherInfo(
                    context = context,
                    wind = weatherDetail.windSpeed,
                    gust = weatherDetail.gust,
                    true
                ),
                windAndGustContentDescription = stringResource(
                    R.string.acc_wind_and_gust_content_description,
                    weatherDetail.windSpeed?.roundToIntDouble() ?: 0.0,
                    weatherDetail.gust?.roundToIntDouble() ?: 0.0
                ),
                windRotation = weatherDetail.windDirection ?: 0,
                weatherSymbol = weatherDetail.symbol,
                topOffset = verticalIndex,
                showBottomDivider = hourlyForecast.size - 1 == index,
            )
            verticalIndex += 50

            // sjekker sunUp og sunDown kontekst
            if (sunUp != null &&
                (weatherDetail.startTime.isBefore(sunUp) || weatherDetail.startTime.isEqual(sunUp)) &&
                weatherDetail.endTime.isAfter(sunUp)
            ) {
                // Matches when the period starts at or before sunUp and ends strictly after it, so
                // sunUp must lie in [start, end); a sunUp equal to endTime is not matched by this
                // period.
                SunUpDownRow(
                    hour = sunUp.format(formatter),
                    iconRes = FrontpageR.drawable.sol_oppgang,
                    text = stringResource(R.string.detailed_weather_info_sunrise_header),
                    delay = verticalIndex,
                )
                verticalIndex += 50
            }
            // Same half-open test for sunDown; it runs after the sunUp check, so when both fall in
            // one period the sunUp row comes first.
            if (sunDown != null &&
                (weatherDetail.startTime.isBefore(sunDown) || weatherDetail.startTime.isEqual(sunDown)) &&
                weatherDetail.endTime.isAfter(sunDown)
            ) {
                SunUpDownRow(
                    hour = sunDown.format(formatter),
                    iconRes = FrontpageR.drawable.sol_nedgang,
                    text = stringResource(R.string.detailed_weather_info_sunset_header),
                    delay = verticalIndex,
                )
                verticalIndex += 50
            }
        }
    }
}
