package app.selections

import app.scalars.DateTime
import app.weather.model.Symbol
import app.store.m_2
import app.store.o_2
import app.store.s_2

/**
 * Same entries as WeatherStepSelections without precipitation, windDirection and windSpeed, in a
 * different order and public rather than internal.
 */
object WeatherSummarySelections {
  @JvmField
  val fields: List<s_2> = listOf(
      m_2("temperature", o_2.c, null, emptyList(), emptyList(), emptyList()),
      m_2("symbol", o_2.b(Symbol.descriptor), null, emptyList(), emptyList(), emptyList()),
      m_2("startTime", o_2.b(DateTime.descriptor), null, emptyList(), emptyList(), emptyList()),
      m_2("endTime", o_2.b(DateTime.descriptor), null, emptyList(), emptyList(), emptyList())
  )
}
