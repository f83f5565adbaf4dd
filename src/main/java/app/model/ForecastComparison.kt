/*
 * Holds two lists of ComparisonDay values, each empty by default.
 */
package app.model

data class ForecastComparison(
	val tv2Forecast: List<ComparisonDay> = emptyList(),
	val yrForecast: List<ComparisonDay> = emptyList(),
)
