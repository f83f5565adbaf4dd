package format

import android.content.Context
import dk.tallazo.android.stormgeo.R
import kotlin.math.roundToInt

/*
 * The forecast values as the screens print them, with their units; a missing value prints as a dash.
 */
fun formatTemperature(context: Context, temperature: Double?): String =
    temperature?.let { context.getString(R.string.format_temperature, it.roundToInt()) } ?: "-"

fun formatWindStrength(context: Context, windSpeed: Double?): String =
    windSpeed?.let { context.getString(R.string.format_wind_speed, it.roundToInt()) } ?: "-"

fun formatWindGusts(context: Context, gust: Double?): String =
    gust?.let { context.getString(R.string.format_wind_gusts, it.roundToInt()) } ?: "-"

/** A missing amount counts as none; amounts under [minimum] print as [minimum]. */
fun formatPrecipitation(precipitation: Double?, context: Context, minimum: Double = 0.0): String =
    context.getString(R.string.format_precipitation, (precipitation ?: 0.0).coerceAtLeast(minimum))
