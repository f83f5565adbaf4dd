/*
 * One forecast day: weatherStepsDay is required, while the day summary, warnings and the one-,
 * three- and six-hour step lists may be null.
 */
package app.model

data class Day(
    val date: String,
    val dayForecast: DayForecast?,
    val warnings: List<Warning>?,
    val weatherOneHourSteps: List<ForecastPeriod>?,
    val weatherThreeHourSteps: List<ForecastPeriod>?,
    val weatherSixHourSteps: List<ForecastPeriod>?,
    val weatherStepsDay: List<ForecastPeriod>,
)
