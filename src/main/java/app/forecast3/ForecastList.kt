/*
 * Shows a day's forecast hour by hour. The wrapper prefers one-hour steps and falls back to
 * three-hour steps. For today, it keeps only entries starting on today's day of month. It then
 * hands the list, sun times and a height to the lower-level overload: 250 when expanded, 50
 * otherwise. DayForecastHeader wraps this in a titled, scrollable column and starts it expanded.
 */
package app.forecast3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.model.CurrentForecast
import app.model.Day
import app.ui.theme.DimensDp as Dimens
import weather.formatDayMonth
import weather.formatForecastDate
import dk.tallazo.android.stormgeo.feature_frontpage.R
import java.time.LocalDate

/**
 * The default expanded is a new unremembered state on each call, so callers that want the height
 * to persist pass their own.
 */
@Composable
fun HourlyForecastList(
    modifier: Modifier = Modifier,
    dayForecast: Day,
    currentForecast: CurrentForecast?,
    expanded: MutableState<Boolean> = mutableStateOf(false)
) {
    // Remembered per date, so "now" stays fixed while the date is unchanged, even across midnight.
    val nowTime = remember(dayForecast.date) {
        LocalDate.now()
    }
    // True when the day's date is today. LocalDate.parse throws if the
    // date is not an ISO local date.
    val matchToday = remember(dayForecast.date) {
        val dateTime = LocalDate.parse(dayForecast.date)
        dateTime.isEqual(nowTime)
    }

    // ifEmpty { null } makes an empty one-hour list fall back to the three-hour list, just as a
    // missing one does.
    val hourlyForecastList =
        dayForecast.weatherOneHourSteps?.ifEmpty { null }
            ?: dayForecast.weatherThreeHourSteps

    // For other days every entry passes. For today on the 14th, entries starting on the 14th stay
    // and those on the 15th are dropped.
    val filteredList =
        hourlyForecastList
            ?.filter {
                matchToday.not() || nowTime.dayOfMonth == it.startTime.dayOfMonth
            }

    // Nothing is drawn when both step lists are null.
    if (filteredList != null) {
        val explicitHeight = if (expanded.value) {
            250
        } else {
            50
        }
        HourlyForecastList(
            modifier = modifier,
            hourlyForecast = filteredList,
            sunUp = dayForecast.dayForecast?.sunUp,
            sunDown = dayForecast.dayForecast?.sunDown,
            listHeight = explicitHeight,
            showDate = false,
            currentForecast = currentForecast
        )
    }
}

@Composable
fun DayForecastHeader(
    dayForecast: Day,
    placeName: String,
    currentForecast: CurrentForecast?
) {
    val scrollState = rememberScrollState()

    // Starts true; the assignment at the end of the function makes later compositions use the
    // collapsed height.
    val expanded = remember {
        mutableStateOf(true)
    }
    Column(
        modifier = Modifier
            .padding(Dimens.Spacing.large)
            .fillMaxWidth()
    ) {

        Icon(
            painterResource(R.drawable.ic_drag_indicator),
            null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = Dimens.Spacing.large)
        )

        Text(
            text = dayForecast.date.formatForecastDate(LocalContext.current),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = Dimens.Spacing.extraLarge),
            color = Colors.onSurfaceVariant,
            style = AppTextTheme.headlineSmall
        )

        // Joins the place name and the day-month date with a bullet.
        Text(
            text = String.format(
                "%s • %s",
                placeName,
                dayForecast.date.formatDayMonth()
            ),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = Colors.onSurfaceVariant,
            style = AppTextTheme.titleLarge
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .padding(top = Dimens.Spacing.large)
        ) {
            // Passes the header's shared expanded state, so the inner list's height follows it.
            HourlyForecastList(
                dayForecast = dayForecast,
                currentForecast = currentForecast,
                expanded = expanded
            )
        }
    }
    // Only the first composition shows the list expanded.
    expanded.value = false
}
