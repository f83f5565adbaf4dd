package app.selections

import app.scalars.DateTime
import app.weather.model.Prize
import app.weather.model.Sponsor
import app.weather.model.Theme
import app.weather.model.Winner
import app.store.m_2
import app.store.n_2
import app.store.o_2
import app.store.s_2

/**
 * Nested lists must stay declared above fields, since this object's properties initialize top to
 * bottom and fields reads them.
 */
object CompetitionSelections {
  @JvmField
  val prizeSelections: List<s_2> = listOf(
      m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
      n_2("Prize", listOf("Prize"), emptyList(), PrizeSelections.fields)
  )

  @JvmField
  val sponsorSelections: List<s_2> = listOf(
      m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
      n_2("Sponsor", listOf("Sponsor"), emptyList(), SponsorSelections.fields)
  )

  @JvmField
  val themeSelections: List<s_2> = listOf(
      m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
      n_2("Theme", listOf("Theme"), emptyList(), ThemeSelections.fields)
  )

  /**
   * Winner entries reuse ImageAuthorSelections.fields, so edits there also change what winner and
   * winnerPreviousCompetition select.
   */
  @JvmField
  val winnerSelections: List<s_2> = listOf(
      m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
      n_2("Winner", listOf("Winner"), emptyList(), ImageAuthorSelections.fields)
  )

  /**
   * Same content as winnerSelections, but kept as a separate list for the
   * winnerPreviousCompetition entry.
   */
  @JvmField
  val winnerPreviousCompetitionSelections: List<s_2> = listOf(
      m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
      n_2("Winner", listOf("Winner"), emptyList(), ImageAuthorSelections.fields)
  )

  /**
   * Only winner and winnerPreviousCompetition pass their descriptor without the o_2.b wrapping the
   * other entries use.
   */
  @JvmField
  val fields: List<s_2> = listOf(
      m_2("prize", o_2.b(Prize.descriptor), null, emptyList(), emptyList(), prizeSelections),
      m_2("sponsor", o_2.b(Sponsor.descriptor), null, emptyList(), emptyList(), sponsorSelections),
      m_2("theme", o_2.b(Theme.descriptor), null, emptyList(), emptyList(), themeSelections),
      m_2("winner", Winner.descriptor, null, emptyList(), emptyList(), winnerSelections),
      m_2("winnerPreviousCompetition", Winner.descriptor, null, emptyList(), emptyList(), winnerPreviousCompetitionSelections),
      m_2("deadline", o_2.b(DateTime.descriptor), null, emptyList(), emptyList(), emptyList())
  )
}
