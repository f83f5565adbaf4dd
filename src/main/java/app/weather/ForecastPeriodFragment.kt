/*
 * Holds one forecast period as an immutable value: the three timestamps and the symbol are
 * required, while every numeric measurement may be null.
 */
package app.weather

import app.weather.model.Symbol
import java.time.OffsetDateTime
import com.apollographql.apollo3.api.Fragment

data class ForecastPeriodFragment(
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
) : Fragment.Data
