package app.weather

import app.weather.model.Symbol
import java.time.OffsetDateTime
import app.store.z_2

data class ForecastPeriodFragment(
    val temperature : Double?,
    val symbol: Symbol,
    val startTime: OffsetDateTime,
    val endTime: OffsetDateTime,
) : z_2.a_2 {
    /**
     * Replaces the generated data-class text. temperature prints as null when absent.
     */
    override fun toString(): String =
        "WidgetForecastPeriodFragment(temperature=$temperature, symbol=$symbol, startTime=$startTime, endTime=$endTime)"
}
