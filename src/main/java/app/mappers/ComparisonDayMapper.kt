package app.mappers

import app.model.ComparisonDay
import app.model.Tv2ComparisonForecastPeriod
import app.weather.ComparisonDayFragment
import java.time.LocalDate

class ComparisonDayMapper(
    private val comparisonForecastPeriodMapper: ForecastPeriodMapper
) {
    suspend fun map(
        it: ComparisonDayFragment
    ) : ComparisonDay {
        // LocalDate.parse accepts only the ISO yyyy-MM-dd text of date and throws
        // DateTimeParseException on anything else.
        return ComparisonDay(
            date = LocalDate.parse(it.date.toString()) ,
            weatherSteps = mutableListOf<Tv2ComparisonForecastPeriod>().apply {
                // Steps without a comparison period fragment are dropped. The list keeps input
                // order but may be shorter, and empty input gives an empty list.
                it.weatherSteps.forEach {step->
                    if (step.fragments.tv2ComparisonForecastPeriod != null) {
                        add(
                            Tv2ComparisonForecastPeriod(
                                startTime = step.fragments.tv2ComparisonForecastPeriod.startTime,
                                endTime = step.fragments.tv2ComparisonForecastPeriod.endTime,
                                temperature = step.fragments.tv2ComparisonForecastPeriod.temperature,
                                precipitation = step.fragments.tv2ComparisonForecastPeriod.precipitation,
                                windSpeed = step.fragments.tv2ComparisonForecastPeriod.windSpeed,
                                windDirection = step.fragments.tv2ComparisonForecastPeriod.windDirection,
                                symbolId = step.fragments.tv2ComparisonForecastPeriod.symbol
                            )
                        )
                    }
                }
            }
        )
    }
}
