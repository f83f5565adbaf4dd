/*
 * Widget data for one named location: current values plus an optional day list, with locationName
 * as the only non-null field.
 */
package app.model

import app.weather.model.Symbol

data class WidgetForecast(
    val locationName: String,
    val precipitation: Double?,
    val symbol: Symbol?,
    val temperature: Double?,
    val windSpeed: Double?,
    val gust: Double?,
    val days: List<WidgetDay>?,
    val windDirection: Int?,
)
