/*
 * Builds a ComparisonDay from a day fragment by parsing its date and converting each weather step
 * into a comparison forecast period inline.
 */
package app.mappers

import app.model.ComparisonDay
import app.model.YRComparisonForecastPeriod as YrComparisonForecastPeriod
import app.weather.YRComparisonDayFragment as YrComparisonDayFragment
import java.time.LocalDate

class YrComparisonDayMapper(
	private val comparisonForecastPeriodMapper: ObservationMapper
) {

	suspend fun map(fragment: YrComparisonDayFragment): ComparisonDay {

		val periods = fragment.weatherSteps.mapNotNull {
			// Steps without a period fragment are dropped by mapNotNull, so the list can be
			// shorter than weatherSteps.
			val period = it.fragments.yRComparisonForecastPeriodFragment ?: return@mapNotNull null
			YrComparisonForecastPeriod(
				startTime = period.startTime,
				endTime = period.endTime,
				temperature = period.temperature,
				precipitation = period.precipitation,
				windSpeed = period.windSpeed,
				windDirection = period.windDirection,
				symbolCode = period.symbolCode
			)
		}

		// The date text must parse as ISO yyyy-MM-dd, or LocalDate.parse throws.
		return ComparisonDay(
			LocalDate.parse(fragment.date.toString()),
			periods
		)
	}
}
