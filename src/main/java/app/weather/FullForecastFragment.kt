/*
 * Holds the result of a full forecast query: an optional place and current conditions, plus a day
 * list that is never null. Each wrapper keeps its __typename and a Fragments holder that points to
 * a nested fragment type.
 */
package app.weather

import com.apollographql.apollo3.api.Fragment

data class FullForecastFragment(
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

    /**
     * days is non-null, but each Day still carries its own __typename.
     */
    data class Day(
        val __typename: String,
        val fragments: Fragments,
    ) {
        data class Fragments(
            val fullDaysFragment: FullDaysFragment,
        )
    }
}
