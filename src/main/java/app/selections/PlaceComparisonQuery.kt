package app.selections

import app.weather.model.Comparison
import app.weather.model.CurrentForecast
import app.weather.model.Day
import app.weather.model.Place
import app.store.m_2
import app.store.n_2
import app.store.o_2
import app.store.s_2

/**
 * Same root shape as PlaceForecastQuery plus a "comparison" field. The place, current and day
 * blocks reuse different shared field sets from that query.
 */
object PlaceComparisonQuery {
    val placeSelections: List<s_2> = listOf<s_2>(
        m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
        n_2("Place", listOf("Place"), emptyList(), IdNameSelections.fields),
    )

    val currentSelections: List<s_2> = listOf<s_2>(
        m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
        n_2("CurrentForecast", listOf("CurrentForecast"), emptyList(), ForecastFields.fields),
    )

    val daySelections: List<s_2> = listOf<s_2>(
        m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
        n_2("Day", listOf("Day"), emptyList(), LocationForecast.fields),
    )

    val comparisonSelections: List<s_2> = listOf<s_2>(
        m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
        n_2("Comparison", listOf("Comparison"), emptyList(), ComparisonForecasts.fields),
    )

    /**
     * Must stay below the four lists it references, since property initializers run in declaration
     * order.
     */
    val rootFields: List<s_2> = listOf(
        m_2("place", Place.descriptor, null, emptyList(), emptyList(), placeSelections),
        m_2("current", CurrentForecast.descriptor, null, emptyList(), emptyList(), currentSelections),
        m_2("days", o_2.b(o_2.a(o_2.b(Day.descriptor))), null, emptyList(), emptyList(), daySelections),
        m_2("comparison", o_2.b(Comparison.descriptor), null, emptyList(), emptyList(), comparisonSelections),
    )
}
