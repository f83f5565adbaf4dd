/*
 * Holds one current-forecast reading as six required values, filled and written by
 * ShortCurrentForecastFragmentAdapter.
 */
package app.weather

import app.weather.model.Symbol as WeatherSymbol
import com.apollographql.apollo3.api.Fragment

data class ShortCurrentForecastFragment(
  val precipitation: Double,
  val symbol: WeatherSymbol,
  val temperature: Double,
  val windSpeed: Double,
  val windDirection: Int,
  val gust: Double,
) : Fragment.Data
