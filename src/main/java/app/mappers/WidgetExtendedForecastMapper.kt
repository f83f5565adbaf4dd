/*
 * Builds a widget forecast from an extended forecast fragment by reading the current conditions
 * and place name through nullable fragment chains, and hands each day to WidgetExtendedDayMapper.
 */
package app.mappers

import app.model.WidgetForecast
import app.weather.ExtendedForecastFragment

class WidgetExtendedForecastMapper(
  private val widgetExtendedDayMapper: WidgetExtendedDayMapper
) {
  suspend fun map(forecast: ExtendedForecastFragment): WidgetForecast {
    // If any link in this chain is null, current is null and every current-weather field below
    // becomes null.
    val current = forecast.current?.fragments?.shortCurrentForecastFragment
    // A missing place name becomes an empty location name in the result.
    val place = forecast.place?.fragments?.shortPlaceFragment?.name

    return WidgetForecast(
      locationName = place ?: "",
      precipitation = current?.precipitation,
      symbol = current?.symbol,
      temperature = current?.temperature,
      windDirection = current?.windDirection,
      windSpeed = current?.windSpeed,
      gust = current?.gust,
      // An empty day list maps to null
      days = forecast.days.ifEmpty { null }?.map { widgetExtendedDayMapper.map(it.fragments.extendedDaysFragment) }
    )
  }
}
