/*
 * Holds a forecast fragment's result: an optional place, an optional current reading, and a
 * non-null list of days. Each wraps its __typename and one nested fragment inside a Fragments
 * class.
 */
package app.weather

import com.apollographql.apollo3.api.Fragment

data class ExtendedForecastFragment(
    val place: Place?,
    val current: Current?,
    val days: List<Day>,

    ) : Fragment.Data {
    data class Place(
        val __typename: String,
        val fragments: Fragments,
    ) {
        data class Fragments(
            val shortPlaceFragment: ShortPlaceFragment,
        )
    }

    data class Current(
        val __typename: String,
        val fragments: Fragments,
    ) {
        data class Fragments(
            val shortCurrentForecastFragment: ShortCurrentForecastFragment,
        )
    }

    data class Day(
        val __typename: String,
        val fragments: Fragments,
    ) {
        data class Fragments(
            val extendedDaysFragment: ExtendedDaysFragment,
        )
    }
}
