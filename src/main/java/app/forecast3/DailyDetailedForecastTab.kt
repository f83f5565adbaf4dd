/*
 * Turns the day's forecast details into label and value string pairs, skipping each missing value,
 * then lays the pairs out as two-column rows with hairline dividers between them. After the rows
 * are composed, the caller's expanded state is set to true.
 */
package app.forecast3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.model.Day
import app.time.hourWithMinutesFormatter
import app.ui.theme.Spacing
import app.ui.theme.Strokes
import app.weather.model2.UvIndexLevel
import app.weather.model2.VisibilityLevel
import dk.tallazo.android.stormgeo.R
import kotlin.math.roundToInt

/**
 * The details tab of a day: UV index and visibility with their levels, humidity, high and low
 * tides and the sun times, one labelled row each; rows without a value are left out. Compact
 * screens use the smaller text style. [expanded] is the tab's shown state, kept by the caller.
 */
@Composable
fun DailyDetailedForecastTab(
    day: Day,
    compactSize: Boolean = false,
    expanded: MutableState<Boolean>? = null,
) {
    // A day without dayForecast returns before any row is built, so the tab composes nothing and
    // expanded is left unchanged.
    val details = day.dayForecast ?: return
    val formatter = hourWithMinutesFormatter()
    val rows = mutableListOf<Pair<String, String>>()
    details.uvLevel?.let { uv ->
        val value = uv.roundToInt()
        // The level is the first one whose inclusive range holds the rounded value, e.g. 5.6
        // rounds to 6 and takes the level whose minValue..maxValue covers 6; with no match only
        // the number is shown.
        val level = UvIndexLevel.values().firstOrNull { value in it.minValue..it.maxValue }
        rows += stringResource(R.string.detailed_weather_info_uv_header) to
            if (level == null) "$value" else stringResource(R.string.detailed_weather_info_parentheses, "$value", stringResource(level.descriptionRes))
    }
    details.visibilityMeters?.let { meters ->
        val level = VisibilityLevel.values().firstOrNull { meters in it.minValue..it.maxValue }
        // Meters are divided by 1000.0 for the kilometre text, e.g. 12500 gives 12.5 before
        // formatting, while the level is matched on the raw meters.
        val distance = stringResource(R.string.format_visibility_km, meters / 1000.0)
        // The parentheses string gets the level text first here, but the number first in the UV
        // row.
        rows += stringResource(R.string.detailed_weather_info_visibility_header) to
            if (level == null) distance else stringResource(R.string.detailed_weather_info_parentheses, stringResource(level.descriptionRes), distance)
    }
    details.humidity?.let { rows += stringResource(R.string.detailed_weather_info_humidity_header) to stringResource(R.string.format_humidity, it.roundToInt()) }
    // An empty tide list is dropped like a null one; several tides are joined into one value with
    // joinToString's default comma separator.
    details.tidesHigh?.takeIf { it.isNotEmpty() }?.let { tides ->
        rows += stringResource(R.string.detailed_weather_info_tide_high_header) to tides.joinToString { it.format(formatter) }
    }
    details.tidesLow?.takeIf { it.isNotEmpty() }?.let { tides ->
        rows += stringResource(R.string.detailed_weather_info_tide_low_header) to tides.joinToString { it.format(formatter) }
    }
    details.sunUp?.let { rows += stringResource(R.string.detailed_weather_info_sunrise_header) to it.format(formatter) }
    details.sunDown?.let { rows += stringResource(R.string.detailed_weather_info_sunset_header) to it.format(formatter) }

    // compactSize picks body2 over body1 for both the label and the value.
    val style = if (compactSize) MaterialTheme.typography.body2 else MaterialTheme.typography.body1
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = Spacing.large)) {
        rows.forEachIndexed { index, (label, value) ->
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = Spacing.medium)) {
                // Equal weights split the row in half, with the label on the left and the value
                // right-aligned.
                Text(text = label, modifier = Modifier.weight(1f), style = style, color = MaterialTheme.colors.onSurface)
                Text(text = value, modifier = Modifier.weight(1f), style = style, textAlign = TextAlign.End, color = MaterialTheme.colors.onSurface)
            }
            // Dividers go only between rows, so n rows get n - 1 dividers and a single row gets
            // none.
            if (index < rows.lastIndex) Divider(thickness = Strokes.hairline)
        }
    }
    // Each composition that gets past the early return sets the caller's state to true; it is
    // never set back to false here.
    expanded?.value = true
}
