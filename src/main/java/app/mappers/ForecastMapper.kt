/*
 * Builds a Forecast from a ForecastFragment by passing the days, current conditions and comparison
 * to the injected mappers, keeping day order.
 */
package app.mappers

import app.model.Forecast
import app.weather.ForecastFragment

class ForecastMapper(
	private val dayMapper: DayMapper,
	private val currentForecastMapper: CurrentForecastMapper,
	private val forecastComparisonMapper: ComparisonMapper
) {

	suspend fun map(forecastFragment: ForecastFragment): Forecast {

		// A missing place name becomes an empty string and a missing current section becomes null,
		// while comparison is read with no null check.
		return Forecast(
			forecastFragment.place?.fragments?.placeFragment?.name ?: "",
			forecastFragment.days.map { dayMapper.map(it.fragments.dayFragment) },
			forecastFragment.current?.fragments?.currentForecastFragment?.let { currentForecastMapper.map(it) },
			forecastComparisonMapper.map(forecastFragment.comparison.fragments.comparisonFragment)
		)
	}
}
