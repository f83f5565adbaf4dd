package app.weather

import app.store.Store

data class ExtendedDaysFragment(
  val weatherStepsDay: List<WeatherStepsDay>
) : Store.State {
  /**
   * This is a separate type from DayFragment.WeatherStepsDay, despite the shared name.
   */
  data class WeatherStepsDay(
    val __typename: String,
    val fragments: Fragments
  ) {
    data class Fragments(
      val widgetForecastPeriodFragment: ForecastPeriodFragment
    )
  }
}
