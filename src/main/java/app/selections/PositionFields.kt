package app.selections

import app.weather.model.Position
import app.store.m_2
import app.store.n_2
import app.store.o_2
import app.store.s_2

object PositionFields {
  /**
   * __typename comes first, then the Position entry, which reuses CoordinateFields.fields.
   */
  val positionSelections: List<s_2> = listOf(
    m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
    n_2("Position", listOf("Position"), emptyList(), CoordinateFields.fields)
  )

  /**
   * Only position carries nested selections, so any edit to CoordinateFields.fields changes what
   * this list selects.
   */
  val fields: List<s_2> = listOf(
    m_2("area", o_2.a, null, emptyList(), emptyList(), emptyList()),
    m_2("id", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
    m_2("name", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
    m_2("countryName", o_2.a, null, emptyList(), emptyList(), emptyList()),
    m_2("description", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
    m_2("position", Position.descriptor, null, emptyList(), emptyList(), positionSelections)
  )
}
