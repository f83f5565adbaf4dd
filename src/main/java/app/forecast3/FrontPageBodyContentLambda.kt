/*
 * Lays out one day's forecast summary inside a ConstraintLayout: the weekday and date are stacked
 * in a vertical chain, followed by the weather symbol, the max and min temperatures, the
 * precipitation, the wind text and a wind direction arrow. Each element gets a reference from
 * createRefs and a constraint object built from the references of the elements it is placed
 * against. All values come from day.dayForecast through safe calls, so a null forecast still
 * renders the layout, with nulls passed to the formatters.
 */
package app.forecast3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.model.Day
import app.ui.theme.AppIcons
import app.ui.theme.Dimens
import app.ui.theme.extendedColors
import app.util2.AppUtils
import app.weather.ui.WeatherIconMapper
import dk.tallazo.android.stormgeo.feature_frontpage.R
import weather.formatDayMonth
import weather.formatWeekdayOrToday

/**
 * Content of the constraint layout that shows the forecast summary of a single day.
 */
@Composable
fun ConstraintLayoutScope.DayForecastContent(day: Day) {
    // Eight references are destructured in order. The precipitation reference goes unused when its
    // text is empty, and the wind constraints depend only on windArrow.
    val (weekdayRow, dayMonth, symbol, maxTemperature, minTemperature, precipitation, wind, windArrow) = createRefs()
    // The context is read once and shared by the weekday, temperature, precipitation and wind
    // formatters below.
    val context = LocalContext.current
    val dayForecast = day.dayForecast

    // With only two members, SpreadInside places weekdayRow at the start of the chain and dayMonth
    // at its end.
    createVerticalChain(weekdayRow, dayMonth, chainStyle = ChainStyle.SpreadInside)

    // Date
    Row(
        modifier = Modifier
            .constrainAs(weekdayRow, WeekdayRowConstraintsLambda(dayMonth))
            .padding(bottom = Dimens.Spacing.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This label is the first item of the weekday row, and a warning icon may follow it.
        Text(
            text = formatWeekdayOrToday(day.date, context),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.body2
        )

        // Warnings
        if (!day.warnings.isNullOrEmpty()) {
            // isNullOrEmpty treats a null list and an empty list alike, so the decorative yellow
            // icon appears only when at least one warning exists.
            Image(
                painter = painterResource(R.drawable.ic_unknown_yellow),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = Dimens.Spacing.small)
                    .height(14.dp)
            )
        }
    }

    // Date
    Text(
        text = formatDayMonth(day.date),
        modifier = Modifier.constrainAs(dayMonth, DayMonthConstraintsLambda(weekdayRow)),
        color = MaterialTheme.colors.extendedColors().secondaryText,
        style = MaterialTheme.typography.caption
    )

    // Weather symbol
    Image(
        painter = painterResource(WeatherIconMapper.drawableFor(dayForecast?.symbol)),
        contentDescription = null,
        modifier = Modifier
            .constrainAs(symbol, SymbolConstraintsLambda(dayMonth, maxTemperature))
            .size(40.dp)
    )

    // Max temp
    Text(
        text = AppUtils.formatTemperature(context, dayForecast?.maxTemperature),
        modifier = Modifier.constrainAs(maxTemperature, MaxTemperatureConstraintsLambda(symbol, minTemperature)),
        color = MaterialTheme.colors.onSurface,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h4
    )

    // Min temp
    Text(
        text = AppUtils.formatTemperature(context, dayForecast?.minTemperature),
        modifier = Modifier.constrainAs(minTemperature, MinTemperatureConstraintsLambda(maxTemperature)),
        color = MaterialTheme.colors.extendedColors().secondaryText,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h4
    )

    // Precipitation
    val precipText = AppUtils.formatPrecipitationDefault(dayForecast?.precipitation, context)
    // When the formatter returns an empty string, no Text is placed at the precipitation reference
    // at all.
    if (precipText.isNotEmpty()) {
        Text(
            text = precipText,
            modifier = Modifier.constrainAs(precipitation, PrecipitationConstraintsLambda(wind)),
            color = MaterialTheme.colors.extendedColors().precipitationText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1
        )
    }

    // Wind speed and max gust
    Text(
        text = AppUtils.formatWeatherInfo(context, dayForecast?.windSpeed, dayForecast?.windGust, isDayForecast = true),
        modifier = Modifier.constrainAs(wind, WindConstraintsLambda(windArrow)),
        color = MaterialTheme.colors.onSurface,
        textAlign = TextAlign.Right,
        style = MaterialTheme.typography.subtitle1
    )

    // Wind direction, the arrow is rotated by the direction in degrees
    Icon(
        imageVector = AppIcons.windArrow(),
        contentDescription = null,
        modifier = Modifier
            .padding(vertical = Dimens.Spacing.medium)
            .size(22.dp)
            .rotate(dayForecast?.windDirection?.toFloat() ?: 0f)
            .constrainAs(windArrow, WindArrowConstraintsLambda),
        tint = MaterialTheme.colors.onSurface
    )
}
