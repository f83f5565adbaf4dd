package app.mappers

import app.model.ForecastDetail
import app.weather.ForecastPeriod

class ObservationMapper() {
	/**
	 * Copies every field unchanged and only renames temperatureFeelslike to temperatureFeelsLike.
	 * No value is converted or defaulted.
	 */
	fun map(observationFragment: ForecastPeriod): ForecastDetail =
		with(observationFragment) {
			ForecastDetail(
				forecastTime = forecastTime,
				startTime = startTime,
				endTime = endTime,
				temperature = temperature,
				temperatureFeelsLike = temperatureFeelslike,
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
