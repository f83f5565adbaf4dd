package app.weather

import app.store.Store

/**
 * Both parts are nullable; each wraps its __typename and a single fragment under Fragments.
 */
data class ShortForecastFragment(
  val place: Place?,
  val current: Current?
) : Store.State {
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
