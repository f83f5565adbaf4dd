/*
 * Flattens a FullDaysFragment into a WidgetDay for widget display. Each entry in weatherStepsDay
 * becomes a WidgetForecastPeriod built from its widgetForecastPeriodFragment. The daily summary
 * fields are copied from dayForecast, so all seven are null when dayForecast is missing.
 */
package app.mappers

import app.model.WidgetForecastPeriod as WeatherPeriod
import app.model.WidgetDay
import app.weather.FullDaysFragment

class WidgetFullDayMapper(
    private val widgetForecastPeriodMapper: ForecastMappers,
) {
    suspend fun map(fullDaysFragment: FullDaysFragment): WidgetDay {
        return WidgetDay(
            weatherStepsDay = fullDaysFragment.weatherStepsDay.map {
                with(it.fragments.widgetForecastPeriodFragment) {
                    // The arguments are passed by position and resolved against the fragment
                    // through with, so their order must match WidgetForecastPeriod's constructor.
                    WeatherPeriod(
                        startTime,
                        endTime,
                        temperature,
                        symbol
                    )
                }
            },
            date = fullDaysFragment.date.toString(),
            minTemperature = fullDaysFragment.dayForecast?.minTemperature,
            maxTemperature = fullDaysFragment.dayForecast?.maxTemperature,
            precipitation = fullDaysFragment.dayForecast?.precipitation,
            windSpeed = fullDaysFragment.dayForecast?.windSpeed,
            symbol = fullDaysFragment.dayForecast?.symbol,
            gust = fullDaysFragment.dayForecast?.gust,
            windDirection = fullDaysFragment.dayForecast?.windDirection,
        )
    }
}
