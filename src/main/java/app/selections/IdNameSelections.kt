package app.selections

import app.store.m_2
import app.store.o_2
import app.store.s_2

/**
 * Same id and name entries as PlaceSelections.fields, held as a separate list.
 */
object IdNameSelections {
  @JvmField
  val fields: List<s_2> = listOf(
      m_2("id", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
      m_2("name", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList())
  )
}
