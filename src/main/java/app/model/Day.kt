package app.model

/**
 * weatherStepsDay is required, unlike the one-, three- and six-hour lists.
 */
data class Day(
    val date: String,
    val dayForecast: DayForecast?,
    val warnings: List<Warning>?,
    val weatherOneHourSteps: List<ForecastDetail>?,
    val weatherThreeHourSteps: List<ForecastDetail>?,
    val weatherSixHourSteps: List<ForecastDetail>?,
    val weatherStepsDay: List<ForecastDetail>,
)
