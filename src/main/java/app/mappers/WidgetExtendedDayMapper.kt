package app.mappers

import app.model.WeatherPeriod
import app.model.WidgetDay
import app.weather.ExtendedDaysFragment

class WidgetExtendedDayMapper(
    private val widgetForecastPeriodMapper: WidgetForecastPeriodMapper
) {
    suspend fun map(input: ExtendedDaysFragment) : WidgetDay {
        // Each weather step becomes one WeatherPeriod in the same order, and no steps give a day
        // without periods.
        val periods = input.weatherStepsDay.map{
            val period = it.fragments.forecastPeriodFragment
            WeatherPeriod(period.start, period.end, period.value, period.type)
        }
        return WidgetDay(periods = periods)
    }
}
