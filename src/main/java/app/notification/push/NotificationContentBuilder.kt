/*
 * Builds the title and body text of a daily weather push notification for one location. The class
 * is itself a function type from location and forecast to a pair, so an instance can be passed
 * anywhere such a lambda is expected. The title comes from a string resource chosen by the
 * notification type. The body has three lines: a weather symbol plus the precipitation, a symbol
 * plus the maximum and minimum temperature, and a symbol plus the wind speed.
 */
package app.notification.push

import app.weather.model.Symbol
import app.model.Location as Location2
import app.model.PushDayForecast
import app.util2.formatPrecipitation
import app.util2.formatTemperature
import app.util2.formatWindSpeed
import dk.tallazo.android.stormgeo.R
import dk.tallazo.android.stormgeo.data.prefs.NotificationType
import dk.tallazo.android.stormgeo.lib.notification.NotificationDataWorker

class NotificationContentBuilder(
    private val worker: NotificationDataWorker,
    private val type: NotificationType
) : (Location2, PushDayForecast) -> Pair<String, String> {

    /**
     * Returns the pair as title first, then body. Resources and formatters both read the worker's
     * context, so the text follows that context's locale.
     */
    override fun invoke(loc: Location2, cast: PushDayForecast): Pair<String, String> {
        val context = worker.context
        // Only TODAY and TOMORROW have a title, and any other NotificationType throws
        // NotImplementedError before the body is built.
        val title = when (type) {
            NotificationType.TODAY -> context.getString(R.string.notification_forecast_today_at_loc_title, loc.name)
            NotificationType.TOMORROW -> context.getString(R.string.notification_forecast_tomorrow_at_loc_title, loc.name)
            else -> throw NotImplementedError()
        }
        val body = StringBuilder().apply {
            // Several forecast symbols share one glyph, and any symbol not listed here falls back
            // to a single default glyph.
            val emoji = when (cast.symbol) {
                Symbol.CLEAR_SKY_DAY, Symbol.CLEAR_SKY_NIGHT -> "☀" // ☀
                Symbol.SUNNY_DAY, Symbol.SUNNY_NIGHT -> "⛅" // ⛅
                Symbol.FAIR_DAY, Symbol.FAIR_NIGHT, Symbol.PARTLY_CLOUDY_NIGHT -> "\uD83C\uDF24" // 🌤
                Symbol.PARTLY_CLOUDY_DAY -> "☁" // ☁
                Symbol.LIGHT_RAIN_DAY, Symbol.LIGHT_RAIN_NIGHT, Symbol.LIGHT_RAIN_ISOLATED_NIGHT -> "\uD83C\uDF26" // 🌦
                Symbol.HEAVY_RAIN_DAY, Symbol.HEAVY_RAIN_NIGHT -> "\uD83C\uDF29" // 🌩
                Symbol.MIXED_RAIN_OR_SNOW_DAY, Symbol.MIXED_RAIN_OR_SNOW_NIGHT,
                Symbol.MIXED_RAIN_OR_SNOW_DAY_SNOW, Symbol.MIXED_RAIN_OR_SNOW_NIGHT_SNOW,
                Symbol.HEAVY_SNOWFALL_DAY, Symbol.HEAVY_SNOWFALL_NIGHT,
                Symbol.LIGHT_SNOWFALL_DAY
                -> "\uD83C\uDF28"
                Symbol.LIGHT_RAIN_ISOLATED_DAY
                -> "\uD83C\uDF26" // 🌦
                Symbol.LIGHT_RAIN_SHOWERS
                -> "\uD83C\uDF27"
                Symbol.THUNDERY, Symbol.THUNDERY_WITHOUT_RAIN
                -> "⛈"  // ⛈
                Symbol.FOG
                -> "\uD83C\uDF2B"
                Symbol.MOON
                -> "\uD83C\uDF1B"
                else -> "\uD83E\uDD37"
            }
            append(emoji)

            // When precipitation is null, nothing is appended, so the first line holds only the
            // weather glyph.
            append(cast.precipitation?.let { it.toDouble().formatPrecipitation(context) } ?: "")

            append("\n")
            append("\uD83C\uDF21")
            // The maximum comes first, so a day with a high of 12 and a low of 4 reads as the
            // formatted 12, then " / ", then the formatted 4.
            append(formatTemperature(context, cast.maxTemperature)).append(" / ").append(formatTemperature(context, cast.minTemperature))

            append("\n")
            append("\uD83C\uDF2C ")
            append(formatWindSpeed(context, cast.windSpeed))

        }.toString()
        return Pair(title, body)
    }
}
