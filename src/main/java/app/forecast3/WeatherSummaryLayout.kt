/*
 * Lays out one comparison row inside an enclosing ConstraintLayout, whose scope it extends, so it
 * can only be called from that layout's content. The four pieces are chained left to right from
 * shared references: logo at the start, symbol 16 dp after the logo, temperature 16 dp after the
 * symbol, and precipitation pinned to the end, each centred vertically on the parent.
 */
package app.forecast3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.model.Tv2ComparisonForecastPeriod
import app.model.WeatherStep
import app.model.YRComparisonForecastPeriod
import app.weather.model2.WeatherSymbol
import app.weather.ui.WeatherIconMapper
import dk.tallazo.android.stormgeo.feature_frontpage.R
import format.formatPrecipitation
import format.formatTemperature

/**
 * One provider's forecast for a period, in a row: the provider's logo (index 1 is the app's own, 2 is Yr),
 * the period's symbol, temperature and precipitation.
 */
@Composable
fun ConstraintLayoutScope.WeatherSummaryLayout(index: Int, summary: WeatherStep) {
    val (logo, symbol, temperature, precipitation) = createRefs()
    val context = LocalContext.current
    // A YRComparisonForecastPeriod's text code goes through WeatherSymbol, and a null or
    // unrecognised code falls back to the clear-sky day icon. Any other step goes to
    // WeatherIconMapper, as a Tv2ComparisonForecastPeriod's symbol, or as null if it is not one.
    val symbolRes = when (summary) {
        is YRComparisonForecastPeriod -> (WeatherSymbol.fromSymbol(summary.symbolCode ?: "") ?: WeatherSymbol.CLEARSKY_DAY).iconRes
        else -> WeatherIconMapper.drawableFor((summary as? Tv2ComparisonForecastPeriod)?.symbol)
    }
    // Only index 1 picks the first logo; 0, 2 or any other value gets the second.
    Image(
        painterResource(if (index == 1) R.drawable.tv2_logo_x4 else R.drawable.yr_logo_x4), null,
        Modifier.size(24.dp).constrainAs(logo) { start.linkTo(parent.start); centerVerticallyTo(parent) },
    )
    Image(
        painterResource(symbolRes), null,
        Modifier.size(32.dp).constrainAs(symbol) { start.linkTo(logo.end, 16.dp); centerVerticallyTo(parent) },
    )
    Text(
        formatTemperature(context, summary.temperature),
        Modifier.constrainAs(temperature) { start.linkTo(symbol.end, 16.dp); centerVerticallyTo(parent) },
        style = MaterialTheme.typography.h6,
    )
    Text(
        formatPrecipitation(summary.precipitation, context),
        Modifier.constrainAs(precipitation) { end.linkTo(parent.end); centerVerticallyTo(parent) },
        style = MaterialTheme.typography.body2,
    )
}
