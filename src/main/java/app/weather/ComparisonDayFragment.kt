/*
 * Holds one day of comparison data: a date and its ordered weather steps, each a __typename plus a
 * fragment that may be null.
 */
package app.weather

import java.time.LocalDate

data class Tv2ComparisonDayFragment(
  val date: LocalDate,
  val weatherSteps: List<WeatherStep>
) {
  /**
   * WeatherStep, possibly carrying Tv2ComparisonForecastPeriod.
   */
  data class WeatherStep(
    val __typename: String,
    val fragments: Fragments
  ) {
    data class Fragments(
      val tv2ComparisonForecastPeriodFragment: Tv2ComparisonForecastPeriodFragment?
    )
  }
}
