/*
 * Holds one day's weather summary as an immutable value. Every field except symbol is nullable and
 * defaults to null, so a missing reading stays absent rather than zero.
 */
package app.model

import app.weather.model.Symbol
import java.time.OffsetDateTime

/**
 * Since every field has a default, DayForecast() makes an empty day and copy() can set single
 * fields.
 */
data class DayForecast(
	val humidity: Double? = null,
	val maxTemperature: Double? = null,
	val minTemperature: Double? = null,
	val precipitation: Double? = null,
	val sunDown: OffsetDateTime? = null,
	val sunUp: OffsetDateTime? = null,
	val symbol: Symbol = Symbol.UNKNOWN,
	val tidesHigh: List<OffsetDateTime>? = null,
	val tidesLow: List<OffsetDateTime>? = null,
	val uvLevel: Double? = null,
	val visibilityMeters: Int? = null,
	val windDirection: Int? = null,
	val windSpeed: Double? = null,
	val gust: Double? = null,
)
