package app.selections

import app.weather.model.CurrentForecast
import app.weather.model.Day
import app.weather.model.Place
import app.store.m_2
import app.store.n_2
import app.store.o_2
import app.store.s_2

/**
 * Matches PlaceForecastQuery except that the "Day" block takes DayForecastSelections.rootFields,
 * which adds date, weatherStepsDay and dayForecast.
 */
object PlaceForecastDetailQuery {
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
        n_2("Day", listOf("Day"), emptyList(), DayForecastSelections.rootFields),
    )

    /**
     * Declared after placeSelections, currentSelections and daySelections, which it reads while
     * initializing.
     */
    val rootFields: List<s_2> = listOf(
        m_2("place", Place.descriptor, null, emptyList(), emptyList(), placeSelections),
        m_2("current", CurrentForecast.descriptor, null, emptyList(), emptyList(), currentSelections),
        m_2("days", o_2.b(o_2.a(o_2.b(Day.descriptor))), null, emptyList(), emptyList(), daySelections),
    )
}
