/*
 * Summarises one day's forecast, where every measurement may be null but the symbol may not.
 */
package app.model

import app.weather.model.Symbol
import java.time.LocalDate

data class PushDayForecast(
    val date: LocalDate,
    val maxTemperature: Double?,
    val minTemperature: Double?,
    val precipitation: Double?,
    val windSpeed: Double?,
    val symbol: Symbol
)
