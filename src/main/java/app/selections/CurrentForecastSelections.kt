package app.selections

import app.weather.model.Symbol
import app.store.m_2
import app.store.o_2
import app.store.s_2

/**
 * Internal, so reachable only within this module. PlaceWeatherSelections nests it under the
 * CurrentForecast type; windDirection alone wraps o_2.b.
 */
internal object CurrentForecastSelections {
  @JvmField
  val fields: List<s_2> = listOf(
      m_2("precipitation", o_2.b(o_2.c), null, emptyList(), emptyList(), emptyList()),
      m_2("symbol", o_2.b(Symbol.descriptor), null, emptyList(), emptyList(), emptyList()),
      m_2("temperature", o_2.b(o_2.c), null, emptyList(), emptyList(), emptyList()),
      m_2("windSpeed", o_2.b(o_2.c), null, emptyList(), emptyList(), emptyList()),
      m_2("windDirection", o_2.b(o_2.b), null, emptyList(), emptyList(), emptyList()),
      m_2("gust", o_2.b(o_2.c), null, emptyList(), emptyList(), emptyList())
  )
}
