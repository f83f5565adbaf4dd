package app.weather

import c7.e_2
import c7.f_2
import splitinstall.UiHelpers
import java.time.OffsetDateTime
import app.store.a_2
import app.store.b_2
import app.store.u_2

object JalleNiaFragmentAdapter : a_2<JalleNiaFragment> {
  /**
   * The list order sets the indices the when below matches, 0 to 5. Reordering it without the
   * branches sends values to the wrong fields.
   */
  val RESPONSE_NAMES: List<String> = listOf(
      "prize",
      "sponsor",
      "theme",
      "winner",
      "winnerPreviousCompetition",
      "deadline"
  )

  override fun b(reader: e_2, customScalarAdapters: u_2):
      JalleNiaFragment {
    var prize: JalleNiaFragment.Prize? = null
    var sponsor: JalleNiaFragment.Sponsor? = null
    var theme: JalleNiaFragment.Theme? = null
    var winner: JalleNiaFragment.Winner? = null
    var winnerPreviousCompetition: JalleNiaFragment.WinnerPreviousCompetition? = null
    var deadline: OffsetDateTime? = null
    while (true) {
      when (reader.S0(RESPONSE_NAMES)) {
        0 -> prize = b_2.c(PlaceAdapter5, true).b(reader, customScalarAdapters)
        1 -> sponsor = b_2.c(CurrentAdapter3, true).b(reader, customScalarAdapters)
        2 -> theme = b_2.c(ComparisonDayAdapter, true).b(reader, customScalarAdapters)
        // Only the two nullable fields get the extra b_2.b wrapping around the adapter.
        3 -> winner = b_2.b(b_2.c(WinnerAdapter, true)).b(reader, customScalarAdapters)
        4 -> winnerPreviousCompetition =
            b_2.b(b_2.c(WinnerPreviousCompetitionAdapter, true)).b(reader, customScalarAdapters)
        5 -> deadline = customScalarAdapters.d<OffsetDateTime>(UiHelpers.dateTimeType).b(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing prize, sponsor, theme or deadline throws NullPointerException. Both winner fields
    // may stay null.
    return JalleNiaFragment(
      prize = prize!!,
      sponsor = sponsor!!,
      theme = theme!!,
      winner = winner,
      winnerPreviousCompetition = winnerPreviousCompetition,
      deadline = deadline!!
    )
  }

  override fun a(
    writer: f_2,
    customScalarAdapters: u_2,
    value: JalleNiaFragment
  ) {
    // Every key is written, including winner keys whose value is null, in RESPONSE_NAMES order.
    writer.c1("prize")
    b_2.c(PlaceAdapter5, true).a(writer, customScalarAdapters, value.prize)
    writer.c1("sponsor")
    b_2.c(CurrentAdapter3, true).a(writer, customScalarAdapters, value.sponsor)
    writer.c1("theme")
    b_2.c(ComparisonDayAdapter, true).a(writer, customScalarAdapters, value.theme)
    writer.c1("winner")
    b_2.b(b_2.c(WinnerAdapter, true)).a(writer, customScalarAdapters, value.winner)
    writer.c1("winnerPreviousCompetition")
    b_2.b(b_2.c(WinnerPreviousCompetitionAdapter, true)).a(writer, customScalarAdapters,
        value.winnerPreviousCompetition)
    writer.c1("deadline")
    customScalarAdapters.d<OffsetDateTime>(UiHelpers.dateTimeType).a(writer, customScalarAdapters, value.deadline)
  }
}
