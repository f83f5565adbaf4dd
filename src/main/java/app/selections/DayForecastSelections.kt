package app.selections

import app.weather.model.Date
import app.weather.model.DayForecast
import app.weather.model.ForecastPeriod
import app.weather.model.Symbol
import app.store.m_2
import app.store.n_2
import app.store.o_2
import app.store.p_2
import app.store.s_2

/**
 * Field set for one day. PlaceForecastDetailQuery uses rootFields as its "Day" block.
 */
object DayForecastSelections {
    val forecastPeriodSelections: List<s_2> = listOf<s_2>(
        m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
        n_2("ForecastPeriod", listOf("ForecastPeriod"), emptyList(), WeatherSummarySelections.fields),
    )

    /**
     * Leaf fields of "dayForecast". Unlike weatherStepsDay, these carry no "__typename" entry.
     */
    val dayFields: List<s_2> = listOf(
        m_2("maxTemperature", o_2.c, null, emptyList(), emptyList(), emptyList()),
        m_2("minTemperature", o_2.c, null, emptyList(), emptyList(), emptyList()),
        m_2("symbol", o_2.b(Symbol.descriptor), null, emptyList(), emptyList(), emptyList()),
        m_2("precipitation", o_2.c, null, emptyList(), emptyList(), emptyList()),
        m_2("windSpeed", o_2.c, null, emptyList(), emptyList(), emptyList()),
        m_2("gust", o_2.c, null, emptyList(), emptyList(), emptyList()),
        m_2("windDirection", o_2.b, null, emptyList(), emptyList(), emptyList()),
    )

    /**
     * Kept after forecastPeriodSelections and dayFields because object property initializers run
     * in declaration order.
     */
    val rootFields: List<s_2> = listOf(
        m_2("date", o_2.b(Date.descriptor), null, emptyList(), emptyList(), emptyList()),
        m_2("weatherStepsDay", o_2.b(p_2(o_2.b(ForecastPeriod.descriptor))), null, emptyList(), emptyList(), forecastPeriodSelections),
        m_2("dayForecast", DayForecast.descriptor, null, emptyList(), emptyList(), dayFields),
    )
}
