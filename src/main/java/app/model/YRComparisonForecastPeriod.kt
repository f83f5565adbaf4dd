/*
 * Implements WeatherStep for one time span, overriding six of its properties and adding a nullable
 * raw symbol code string.
 */
package app.model

import java.time.OffsetDateTime

data class YRComparisonForecastPeriod(
	override val startTime: OffsetDateTime,
	override val endTime: OffsetDateTime,
	override val temperature: Double?,
	override val precipitation: Double?,
	override val windSpeed: Double?,
	override val windDirection: Int?,
	val symbolCode: String?,
) : WeatherStep
