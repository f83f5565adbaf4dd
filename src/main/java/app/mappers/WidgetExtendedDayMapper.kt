/*
 * Builds a WidgetDay from an ExtendedDaysFragment by turning each weather step into a
 * WidgetForecastPeriod with its start time, end time, temperature and symbol, in input order.
 */
package app.mappers

import app.model.WidgetForecastPeriod as WeatherPeriod
import app.model.WidgetDay
import app.weather.ExtendedDaysFragment

class WidgetExtendedDayMapper(
    private val widgetForecastPeriodMapper: ForecastMappers
) {
    suspend fun map(input: ExtendedDaysFragment) : WidgetDay {
        val periods = input.weatherStepsDay.map{
            val period = it.fragments.widgetForecastPeriodFragment
            WeatherPeriod(period.startTime, period.endTime, period.temperature, period.symbol)
        }
        return WidgetDay(weatherStepsDay = periods)
    }
}
