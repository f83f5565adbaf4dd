package app.selections

import app.store.m_2
import app.store.o_2
import app.store.s_2

/**
 * Nested under the Sponsor type by CompetitionSelections. Only name is wrapped in o_2.b.
 */
object SponsorSelections {
  @JvmField
  val fields: List<s_2> = listOf(
      m_2("name", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
      m_2("description", o_2.a, null, emptyList(), emptyList(), emptyList()),
      m_2("imageURL", o_2.a, null, emptyList(), emptyList(), emptyList())
  )
}
