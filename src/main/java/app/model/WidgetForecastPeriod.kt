/*
 * One widget time slot whose symbol is required, though its temperature may be null.
 */
package app.model

import app.weather.model.Symbol
import java.time.OffsetDateTime

data class WidgetForecastPeriod(
    val startTime: OffsetDateTime,
    val endTime: OffsetDateTime,
    val temperature: Double?,
    val symbol: Symbol,
)
