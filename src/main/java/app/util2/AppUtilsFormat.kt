package app.util2

import android.content.Context
import app.di.roundToIntDouble
import dk.tallazo.android.stormgeo.R
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The weather formatters of the grab-bag `AppUtils.java` (left out of the build), as the forecast
 * lists call them with named arguments: the same rules and resources.
 */
object AppUtils {
    /** A missing temperature gives an empty string. */
    fun formatTemperature(context: Context, value: Double?): String =
        if (value == null) "" else context.getString(R.string.temperature_unit, roundToIntDouble(value).toString())

    fun formatPrecipitationDefault(precipitation: Double?, context: Context, significanceThreshold: Double = 0.1): String =
        formatPrecipitation(precipitation, context, significanceThreshold)

    /**
     * Values below 10 mm keep one decimal place (a whole result drops it), larger ones are whole mm;
     * a missing value or one below [significanceThreshold] gives an empty string. The decimal
     * point shows as a comma.
     */
    fun formatPrecipitation(precipitation: Double?, context: Context, significanceThreshold: Double): String {
        if (precipitation == null || precipitation < significanceThreshold) return ""
        val valueToRender: Any = when {
            precipitation == 0.0 -> 0
            precipitation < 10.0 -> {
                val scaled = BigDecimal.valueOf(precipitation).setScale(1, RoundingMode.HALF_UP).toDouble()
                if (scaled.toString().endsWith(".0")) scaled.toInt() else scaled
            }
            else -> roundToIntDouble(precipitation)
        }
        return context.getString(R.string.precipitation_unit, valueToRender.toString()).replace(".", ",")
    }

    /** The wind strength in whole metres per second; a missing value shows as 0. */
    fun formatWindStrength(context: Context, windStrength: Double?): String =
        context.getString(R.string.wind_strength_unit, (windStrength?.let { roundToIntDouble(it) } ?: 0).toString())

    /** Strength, then gusts; a missing value shows as 0. The top tab bar has its own resource. */
    fun formatWeatherInfo(context: Context, wind: Double?, gust: Double?, isTopTabBar: Boolean): String {
        val strengthText = (wind?.let { roundToIntDouble(it) } ?: 0).toString()
        val gustsText = (gust?.let { roundToIntDouble(it) } ?: 0).toString()
        val ri = if (isTopTabBar) R.string.detailed_weather_info_parentheses else R.string.wind_strength_gusts_unit
        return context.getString(ri, strengthText, gustsText)
    }
}

/** The push notification's formatters, as its builder imports them from this package. */
fun Double.formatPrecipitation(context: Context): String = AppUtils.formatPrecipitationDefault(this, context)

fun formatTemperature(context: Context, temperature: Double?): String = AppUtils.formatTemperature(context, temperature)

fun formatWindSpeed(context: Context, windSpeed: Double?): String = AppUtils.formatWindStrength(context, windSpeed)
