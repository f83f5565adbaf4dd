package app.selections

import app.scalars.DateTime
import app.store.m_2
import app.store.o_2
import app.store.s_2

/**
 * Flat list of leaf fields: every entry passes an empty last list, so none selects nested fields.
 */
object PeriodFields {
  val fields: List<s_2> = listOf(
    m_2("startTime", o_2.b(DateTime.descriptor), null, emptyList(), emptyList(), emptyList()),
    m_2("endTime", o_2.b(DateTime.descriptor), null, emptyList(), emptyList(), emptyList()),
    m_2("temperature", o_2.c, null, emptyList(), emptyList(), emptyList()),
    m_2("precipitation", o_2.c, null, emptyList(), emptyList(), emptyList()),
    m_2("windDirection", o_2.b, null, emptyList(), emptyList(), emptyList()),
    m_2("windSpeed", o_2.c, null, emptyList(), emptyList(), emptyList()),
    m_2("symbolCode", o_2.a, null, emptyList(), emptyList(), emptyList())
  )
}
