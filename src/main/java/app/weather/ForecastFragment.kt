/*
 * Models the result of a forecast fragment: an optional place, an optional current forecast, a
 * list of days and a required comparison. Each nested class pairs a __typename with a Fragments
 * holder carrying one non-null fragment. ForecastCurrentAdapter and ComparisonAdapter fill these
 * holders for Current and Comparison after reading __typename.
 */
package app.weather

import com.apollographql.apollo3.api.Fragment

data class ForecastFragment(
  val place: Place?,
  val current: Current?,
  val days: List<Day>,
  val comparison: Comparison
) : Fragment.Data {
  /**
   * Place, always carrying PlaceFragment.
   */
  data class Place(
    val __typename: String,
    val fragments: Fragments
  ) {
    data class Fragments(
      val placeFragment: PlaceFragment
    )
  }

  /**
   * Current, always carrying CurrentForecastFragment.
   */
  data class Current(
    val __typename: String,
    val fragments: Fragments
  ) {
    data class Fragments(
      val currentForecastFragment: CurrentForecastFragment
    )
  }

  /**
   * Day, always carrying DayFragment.
   */
  data class Day(
    val __typename: String,
    val fragments: Fragments
  ) {
    data class Fragments(
      val dayFragment: DayFragment
    )
  }

  /**
   * Comparison, always carrying ComparisonFragment.
   */
  data class Comparison(
    val __typename: String,
    val fragments: Fragments
  ) {
    data class Fragments(
      val comparisonFragment: ComparisonFragment
    )
  }
}
