/*
 * Turns a weather DayFragment.DayForecast into the app's DayForecast by copying the weather fields
 * across and splitting the tide entries into high and low tide time lists. Each kept tide goes
 * through TideMapper, and only the time of the mapped tide is stored.
 */
package app.mappers

import app.model.DayForecast
import app.weather.DayFragment
import app.weather.model.TideType
import java.time.OffsetDateTime

class DayForecastMapper(
  private val tideMapper: TideMapper
) {
  suspend fun getTideTime(tides: List<DayFragment.Tide>, tideType: TideType): List<OffsetDateTime>? {
    // An empty tide list yields null rather than an empty result
    if (tides.isEmpty()) return null
    // A non-empty list with no tide of the requested type gives an empty list rather than null;
    // the input order is kept.
    return tides.filter { it.type == tideType }.map {
      val tide = tideMapper.map(it.time, it.type)
      tide.time
    }
  }

  suspend fun map(dayForecast: DayFragment.DayForecast): DayForecast {
    val highTides = getTideTime(dayForecast.tide, TideType.HIGH)
    val lowTides = getTideTime(dayForecast.tide, TideType.LOW)
    return DayForecast(
      humidity = dayForecast.humidity,
      maxTemperature = dayForecast.maxTemperature,
      minTemperature = dayForecast.minTemperature,
      precipitation = dayForecast.precipitation,
      sunDown = dayForecast.sunDown,
      sunUp = dayForecast.sunUp,
      symbol = dayForecast.symbol,
      uvLevel = dayForecast.uvLevel,
      visibilityMeters = dayForecast.visibilityMeters,
      windDirection = dayForecast.windDirection,
      windSpeed = dayForecast.windSpeed,
      gust = dayForecast.gust,
      tidesHigh = highTides,
      tidesLow = lowTides,
    )
  }
}
