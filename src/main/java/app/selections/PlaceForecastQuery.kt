package app.selections

import app.weather.model.CurrentForecast
import app.weather.model.Day
import app.weather.model.Place
import app.store.m_2
import app.store.n_2
import app.store.o_2
import app.store.s_2

/**
 * Root selection set for the place forecast query. Each nested list pairs a "__typename" entry
 * with a block for the concrete type name and that type's shared field set.
 */
object PlaceForecastQuery {
    val placeSelections: List<s_2> = listOf<s_2>(
        m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
        n_2("Place", listOf("Place"), emptyList(), PlaceSelections.fields),
    )

    val currentSelections: List<s_2> = listOf<s_2>(
        m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
        n_2("CurrentForecast", listOf("CurrentForecast"), emptyList(), CurrentForecastSelections.fields),
    )

    val daySelections: List<s_2> = listOf<s_2>(
        m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
        n_2("Day", listOf("Day"), emptyList(), ForecastPeriodFields.fields),
    )

    /**
     * Declared last because property initializers run top to bottom and these entries read the
     * three lists above.
     */
    val rootFields: List<s_2> = listOf(
        m_2("place", Place.descriptor, null, emptyList(), emptyList(), placeSelections),
        m_2("current", CurrentForecast.descriptor, null, emptyList(), emptyList(), currentSelections),
        m_2("days", o_2.b(o_2.a(o_2.b(Day.descriptor))), null, emptyList(), emptyList(), daySelections),
    )
}
