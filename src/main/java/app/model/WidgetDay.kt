/*
 * Per-day widget summary in which every field defaults to null, so WidgetDay() with no arguments
 * is valid and readers must handle each missing value.
 */
package app.model

import app.weather.model.Symbol

data class WidgetDay(
    val weatherStepsDay: List<WidgetForecastPeriod>? = null,
    val date: String? = null,
    val minTemperature: Double? = null,
    val maxTemperature: Double? = null,
    val precipitation: Double? = null,
    val windSpeed: Double? = null,
    val symbol: Symbol? = null,
    val gust: Double? = null,
    val windDirection: Int? = null,
)
