/*
 * Builds a WidgetForecast from a FullForecastFragment. The place name and current conditions are
 * read through chains of optional fragments, and each day is passed to WidgetFullDayMapper in list
 * order.
 */
package app.mappers

import app.model.WidgetForecast
import app.weather.FullForecastFragment

class WidgetFullForecastMapper(
    private val widgetFullDayMapper: WidgetFullDayMapper,
) {
    suspend fun map(fragment: FullForecastFragment): WidgetForecast {
        // Any null link in the current-conditions chain makes that single field null instead of
        // failing.
        return WidgetForecast(
            locationName = fragment.place?.fragments?.shortPlaceFragment?.name ?: "",
            precipitation = fragment.current?.fragments?.shortCurrentForecastFragment?.precipitation,
            symbol = fragment.current?.fragments?.shortCurrentForecastFragment?.symbol,
            temperature = fragment.current?.fragments?.shortCurrentForecastFragment?.temperature,
            windSpeed = fragment.current?.fragments?.shortCurrentForecastFragment?.windSpeed,
            gust = fragment.current?.fragments?.shortCurrentForecastFragment?.gust,
            days = fragment.days
                .takeUnless { it.isEmpty() }
                ?.map {
                    // An empty days list yields null days rather than an empty list. The
                    // suspending call is allowed inside map because List.map is inline.
                    widgetFullDayMapper.map(
                        it.fragments.fullDaysFragment,
                    )
                },
            windDirection = fragment.current?.fragments?.shortCurrentForecastFragment?.windDirection
        )
    }
}
