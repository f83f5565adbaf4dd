package app.selections

import app.scalars.DateTime
import app.weather.model.Symbol
import app.store.m_2
import app.store.o_2
import app.store.s_2

object ForecastFields {
  /**
   * Names overlap PeriodFields, but the wrapping differs here and symbol replaces symbolCode, so
   * the two lists are not interchangeable.
   */
  val fields: List<s_2> = listOf(
    m_2("gust", o_2.b(o_2.c), null, emptyList(), emptyList(), emptyList()),
    m_2("nowcasting", o_2.a, null, emptyList(), emptyList(), emptyList()),
    m_2("precipitation", o_2.b(o_2.c), null, emptyList(), emptyList(), emptyList()),
    m_2("precipitationProbability", o_2.c, null, emptyList(), emptyList(), emptyList()),
    m_2("symbol", o_2.b(Symbol.descriptor), null, emptyList(), emptyList(), emptyList()),
    m_2("temperature", o_2.b(o_2.c), null, emptyList(), emptyList(), emptyList()),
    m_2("temperatureFeelsLike", o_2.b(o_2.c), null, emptyList(), emptyList(), emptyList()),
    m_2("time", o_2.b(DateTime.descriptor), null, emptyList(), emptyList(), emptyList()),
    m_2("windDirection", o_2.b(o_2.b), null, emptyList(), emptyList(), emptyList()),
    m_2("windSpeed", o_2.b(o_2.c), null, emptyList(), emptyList(), emptyList())
  )
}
