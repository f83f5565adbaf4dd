package app.selections

import app.store.m_2
import app.store.o_2
import app.store.s_2

object CoordinateFields {
  /**
   * PositionFields reuses this list, so an edit here changes every position selection.
   */
  val fields: List<s_2> = listOf(
    m_2("latitude", o_2.b(o_2.c), null, emptyList(), emptyList(), emptyList()),
    m_2("longitude", o_2.b(o_2.c), null, emptyList(), emptyList(), emptyList())
  )
}
