/*
 * Builds a ComparisonDay from a comparison-day fragment. It parses the fragment's date and copies
 * each forecast step's period fields, one to one, into a fresh list of
 * Tv2ComparisonForecastPeriod.
 */
package app.mappers

import app.model.ComparisonDay
import app.model.Tv2ComparisonForecastPeriod
import app.weather.Tv2ComparisonDayFragment as ComparisonDayFragment
import java.time.LocalDate

class ComparisonDayMapper(
    private val comparisonForecastPeriodMapper: ObservationMapper
) {
    suspend fun map(
        it: ComparisonDayFragment
    ) : ComparisonDay {
        // The date goes through toString and then LocalDate.parse, so its text must be an ISO-8601
        // local date; any other format throws DateTimeParseException.
        return ComparisonDay(
            date = LocalDate.parse(it.date.toString()) ,
            weatherSteps = mutableListOf<Tv2ComparisonForecastPeriod>().apply {
                it.weatherSteps.forEach {step->
                    if (step.fragments.tv2ComparisonForecastPeriodFragment != null) {
                        add(
                            Tv2ComparisonForecastPeriod(
                                startTime = step.fragments.tv2ComparisonForecastPeriodFragment.startTime,
                                endTime = step.fragments.tv2ComparisonForecastPeriodFragment.endTime,
                                temperature = step.fragments.tv2ComparisonForecastPeriodFragment.temperature,
                                precipitation = step.fragments.tv2ComparisonForecastPeriodFragment.precipitation,
                                windSpeed = step.fragments.tv2ComparisonForecastPeriodFragment.windSpeed,
                                windDirection = step.fragments.tv2ComparisonForecastPeriodFragment.windDirection,
                                symbol = step.fragments.tv2ComparisonForecastPeriodFragment.symbol
                            )
                        )
                    }
                }
            }
        )
    }
}
