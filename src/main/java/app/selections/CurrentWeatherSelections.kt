package app.selections

import app.weather.model.Symbol
import splitinstall.DateTimeHolder
import app.store.m_2
import app.store.o_2
import app.store.s_2

/**
 * Flat field list with no "__typename" entry and no nested selections. "symbol" is the only field
 * typed by a model descriptor.
 */
object CurrentWeatherSelections {
    /**
     * The three time fields share DateTimeHolder.dateTimeType. windDirection takes a different
     * type entry from the other numeric weather fields, so keep it as is when copying rows.
     */
    val selections: List<s_2> = listOf(
        m_2("forecastTime", o_2.b(DateTimeHolder.dateTimeType), null, emptyList(), emptyList(), emptyList()),
        m_2("startTime", o_2.b(DateTimeHolder.dateTimeType), null, emptyList(), emptyList(), emptyList()),
        m_2("endTime", o_2.b(DateTimeHolder.dateTimeType), null, emptyList(), emptyList(), emptyList()),
        m_2("temperature", o_2.c, null, emptyList(), emptyList(), emptyList()),
        m_2("temperatureFeelslike", o_2.c, null, emptyList(), emptyList(), emptyList()),
        m_2("gust", o_2.c, null, emptyList(), emptyList(), emptyList()),
        m_2("humidity", o_2.c, null, emptyList(), emptyList(), emptyList()),
        m_2("precipitation", o_2.c, null, emptyList(), emptyList(), emptyList()),
        m_2("precipitationProbability", o_2.c, null, emptyList(), emptyList(), emptyList()),
        m_2("symbol", o_2.b(Symbol.descriptor), null, emptyList(), emptyList(), emptyList()),
        m_2("windSpeed", o_2.c, null, emptyList(), emptyList(), emptyList()),
        m_2("windDirection", o_2.b, null, emptyList(), emptyList(), emptyList()),
    )
}
