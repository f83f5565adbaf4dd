/*
 * Turns a forecast-period fragment into the model's forecast period with a one-to-one field copy.
 */
package app.mappers

import app.model.ForecastPeriod as ForecastDetail
import app.weather.ForecastPeriodFragment as ForecastPeriod

class ObservationMapper() {
	/**
	 * Copies every field unchanged.
	 * No value is converted or defaulted.
	 */
	fun map(observationFragment: ForecastPeriod): ForecastDetail =
		with(observationFragment) {
			// The import aliases swap names here: ForecastDetail is the model type and
			// ForecastPeriod is the fragment type, and named arguments tie each field to its
			// counterpart.
			ForecastDetail(
				forecastTime = forecastTime,
				startTime = startTime,
				endTime = endTime,
				temperature = temperature,
				temperatureFeelslike = temperatureFeelslike,
				gust = gust,
				humidity = humidity,
				precipitation = precipitation,
				precipitationProbability = precipitationProbability,
				symbol = symbol,
				windSpeed = windSpeed,
				windDirection = windDirection
			)
		}
}
