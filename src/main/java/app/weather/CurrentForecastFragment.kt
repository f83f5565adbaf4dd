/*
 * Holds one current-weather reading as an immutable Apollo Fragment.Data value. Only nowcasting
 * and precipitationProbability may be null.
 */
package app.weather

import com.apollographql.apollo3.api.Fragment
import app.weather.model.Symbol
import java.time.OffsetDateTime

data class CurrentForecastFragment internal constructor(
  val gust: Double,
  val nowcasting: String?,
  val precipitation: Double,
  val precipitationProbability: Double?,
  val symbol: Symbol,
  val temperature: Double,
  val temperatureFeelsLike: Double,
  val time: OffsetDateTime,
  val windDirection: Int,
  val windSpeed: Double,
) : Fragment.Data
