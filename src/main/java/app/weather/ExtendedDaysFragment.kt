/*
 * Holds a list of day steps, each pairing a __typename with its WidgetForecastPeriodFragment.
 */
package app.weather

import com.apollographql.apollo3.api.Fragment

data class ExtendedDaysFragment(
  val weatherStepsDay: List<WeatherStepsDay>
) : Fragment.Data {
  data class WeatherStepsDay(
    val __typename: String,
    val fragments: Fragments
  ) {
    data class Fragments(
      val widgetForecastPeriodFragment: WidgetForecastPeriodFragment
    )
  }
}
