/*
 * Holds an optional place and an optional current entry, each pairing __typename with one nested
 * fragment.
 */
package app.weather

import com.apollographql.apollo3.api.Fragment

data class ShortForecastFragment(
  val place: Place?,
  val current: Current?
) : Fragment.Data {
  data class Place(
    val __typename: String,
    val fragments: Fragments
  ) {
    data class Fragments(
      val shortPlaceFragment: ShortPlaceFragment
    )
  }

  data class Current(
    val __typename: String,
    val fragments: Fragments
  ) {
    data class Fragments(
      val shortCurrentForecastFragment: ShortCurrentForecastFragment
    )
  }
}
