/*
 * A WeatherStep for one period that has nullable measurements and a required weather symbol.
 */
package app.model

import app.weather.model.Symbol
import java.time.OffsetDateTime

data class Tv2ComparisonForecastPeriod(
    override val startTime: OffsetDateTime,
    override val endTime: OffsetDateTime,
    override val temperature: Double?,
    override val precipitation: Double?,
    override val windSpeed: Double?,
    override val windDirection: Int?,
    val symbol: Symbol
    ): WeatherStep
