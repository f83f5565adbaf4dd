/*
 * Holds one forecast period for a widget: an optional temperature, a symbol and the period's start
 * and end times, all printed by toString.
 */
package app.weather

import app.weather.model.Symbol
import java.time.OffsetDateTime
import com.apollographql.apollo3.api.Fragment

data class WidgetForecastPeriodFragment(
    val temperature : Double?,
    val symbol: Symbol,
    val startTime: OffsetDateTime,
    val endTime: OffsetDateTime,
) : Fragment.Data {
    override fun toString(): String =
        "WidgetForecastPeriodFragment(temperature=$temperature, symbol=$symbol, startTime=$startTime, endTime=$endTime)"
}
