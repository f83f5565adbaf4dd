package app.model

/**
 * currentForecast may be null; comparison is required, though its lists may be empty.
 */
data class Forecast(
	val locationName: String,
	val days: List<Day>,
	val currentForecast: CurrentForecast?,
	val comparison: ForecastComparison,
) {
	/** The current conditions, under the name the details screen reads. */
	val current get() = currentForecast
}
