/*
 * Describes one forecast interval from startTime to endTime, stamped with forecastTime. The symbol
 * is required, while every numeric measure is nullable.
 */
package app.model

import app.weather.model.Symbol
import java.time.OffsetDateTime

data class ForecastPeriod(
	val forecastTime: OffsetDateTime,
	val startTime: OffsetDateTime,
	val endTime: OffsetDateTime,
	val temperature: Double?,
	val temperatureFeelslike: Double?,
	val gust: Double?,
	val humidity: Double?,
	val precipitation: Double?,
	val precipitationProbability: Double?,
	val symbol: Symbol,
	val windSpeed: Double?,
	val windDirection: Int?,
)
