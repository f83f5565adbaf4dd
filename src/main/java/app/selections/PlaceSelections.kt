package app.selections

import app.store.m_2
import app.store.o_2
import app.store.s_2

/**
 * Nested under the Place type by PlaceWeatherSelections.placeSelections.
 */
object PlaceSelections {
  @JvmField
  val fields: List<s_2> = listOf(
      m_2("id", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
      m_2("name", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList())
  )
}
