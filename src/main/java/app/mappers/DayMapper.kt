/*
 * Converts a DayFragment into a Day model. The day forecast goes to DayForecastMapper, and every
 * one-, three- and six-hour and day step goes through ObservationMapper via its
 * forecastPeriodFragment. Warnings are built inline, and ThemeDefaults supplies the colour when a
 * warning has none.
 */
package app.mappers

import app.model.Day
import app.model.Warning
import app.weather.DayFragment

class DayMapper(
    private val dayForecastMapper: DayForecastMapper,
    private val warningsMapper: ThemeDefaults,
    private val forecastPeriodMapper: ObservationMapper
) {
    suspend fun map(from: DayFragment): Day {
        // Each optional list in the fragment stays null when absent rather than becoming empty,
        // while weatherStepsDay is always mapped. A warning with a null colorLevel gets
        // ThemeDefaults.defaultColor, and its other fields are copied as they are.
        return Day(
            date = from.date.toString(),
            dayForecast = from.dayForecast?.let { dayForecastMapper.map(it) },
            warnings = from.warnings?.map { warning ->
                Warning(
                    levelColor = warning.colorLevel ?: ThemeDefaults.defaultColor,
                    name = warning.name,
                    description = warning.description,
                    advice = warning.advice,
                    consequence = warning.consequence,
                    type = warning.type,
                    url = warning.url
                )
            },
            weatherOneHourSteps = from.weatherOneHourSteps?.map { step ->
                forecastPeriodMapper.map(step.fragments.forecastPeriodFragment)
            },
            weatherThreeHourSteps = from.weatherThreeHourSteps?.map { step ->
                forecastPeriodMapper.map(step.fragments.forecastPeriodFragment)
            },
            weatherSixHourSteps = from.weatherSixHourSteps?.map { step ->
                forecastPeriodMapper.map(step.fragments.forecastPeriodFragment)
            },
            weatherStepsDay = from.weatherStepsDay.map { step ->
                forecastPeriodMapper.map(step.fragments.forecastPeriodFragment)
            }
        )
    }
}
