package app.weather

import app.store.z_2

/**
 * place and current may be null, but days must be present, even if the list is empty.
 */
data class ExtendedForecastFragment(
    val place: Place?,
    val current: Current?,
    val days: List<Day>,

    ) : z_2.a_2 {
    /**
     * Each nested type pairs its __typename with exactly one wrapped fragment.
     */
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
