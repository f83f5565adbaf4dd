/*
 * Supplies ready-made composable lambdas for the forecast table. Two header rows hold
 * caption-styled labels with fixed widths, each coloured with columnHeaderText from
 * selectColorScheme. Three preview bodies feed fixed sample values to HourlyForecastCompact,
 * HourlyForecastWide and HourlyForecastCard. The header lambdas are RowScope extensions, so they
 * can only be invoked as the content of a Row, which lays the labels out left to right in the
 * order written.
 */
package app.forecast3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.selectColorScheme
import app.weather.model.Symbol
import dk.tallazo.android.stormgeo.R

internal object ForecastComposables2 {

    /**
     * Four columns whose widths sum to about 338.9 dp (55.56 + 83.33 + 100 + 100); the time label
     * is start-aligned and the other three are centred within their boxes.
     */
    val HeaderRowContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.forecast_column_header_time),
            modifier = Modifier.width(55.55555555555556.dp),
            color = selectColorScheme(MaterialTheme.colors).columnHeaderText,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.caption
        )
        Text(
            text = stringResource(R.string.forecast_column_header_weather),
            modifier = Modifier.width(83.33333333333334.dp),
            color = selectColorScheme(MaterialTheme.colors).columnHeaderText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
        Text(
            text = stringResource(R.string.forecast_column_header_temp),
            modifier = Modifier.width(100.dp),
            color = selectColorScheme(MaterialTheme.colors).columnHeaderText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
        Text(
            text = stringResource(R.string.forecast_column_header_temp_fells_like),
            modifier = Modifier.width(100.dp),
            color = selectColorScheme(MaterialTheme.colors).columnHeaderText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
    }

    /**
     * Two columns totalling 220 dp (100 + 120); TextAlign.Right is absolute, so unlike a Start
     * alignment the wind label stays on the right edge in right-to-left layouts.
     */
    val PrecipitationWindRowContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.forecast_column_header_precipitation),
            modifier = Modifier.width(100.dp),
            color = selectColorScheme(MaterialTheme.colors).columnHeaderText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
        Text(
            text = stringResource(R.string.forecast_column_header_wind),
            modifier = Modifier.width(120.0.dp),
            color = selectColorScheme(MaterialTheme.colors).columnHeaderText,
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.caption
        )
    }

    /**
     * All sample values are pre-formatted strings with units included, so the composable is handed
     * display text rather than numbers.
     */
    val SnowPreviewContent: @Composable () -> Unit = {
        HourlyForecastCompact(
            hour = "10",
            temperature = "12",
            rainAmount = "22 mm",
            windStrengthGusts = "10(15) m/s",
            weatherIcon = Symbol.SNOW
        )
    }

    /**
     * Same sample as the compact preview plus a feels-like value, the one extra argument the wide
     * variant is given here.
     */
    val WidePreviewContent: @Composable () -> Unit = {
        HourlyForecastWide(
            hour = "10",
            temperature = "12",
            temperatureFeelsLike = "14",
            rainAmount = "22 mm",
            windStrengthGusts = "10(15) m/s",
            weatherIcon = Symbol.SNOW
        )
    }

    val EmptyPreviewContent: @Composable () -> Unit = {
        HourlyForecastCard()
    }
}
