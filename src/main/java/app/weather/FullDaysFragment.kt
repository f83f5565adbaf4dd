/*
 * Holds one day's forecast: its date, a list of period steps, and an optional daily summary. Each
 * step wraps a WidgetForecastPeriodFragment under its __typename.
 */
package app.weather

import com.apollographql.apollo3.api.Fragment
import app.weather.model.Symbol
import java.time.LocalDate

data class FullDaysFragment internal constructor(
  val date: LocalDate,
  val weatherStepsDay: List<WeatherStepsDay>,
  val dayForecast: DayForecast?,
) : Fragment.Data {

  data class WeatherStepsDay(
    val __typename: String,
    val fragments: Fragments,
  ) {
    data class Fragments(
      val widgetForecastPeriodFragment: WidgetForecastPeriodFragment,
    )
  }

  /**
   * Summary of the day, in which symbol is required and every numeric value may be null.
   */
  data class DayForecast(
    val maxTemperature: Double?,
    val minTemperature: Double?,
    val symbol: Symbol,
    val precipitation: Double?,
    val windSpeed: Double?,
    val gust: Double?,
    val windDirection: Int?,
  )
}
