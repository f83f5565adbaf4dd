/*
 * Converts the fragment to and from GraphQL JSON. Reading matches keys against RESPONSE_NAMES, so
 * fields may come in any order, while writing always emits them in one fixed order. Nested objects
 * go through other adapters wrapped with obj(true), and the deadline goes through the adapter
 * registered for the DateTime custom scalar.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.scalars.DateTime
import java.time.OffsetDateTime

object JalleNiaFragmentAdapter : Adapter<JalleNiaFragment> {
  /**
   * The position of each name here is the case number that selectName returns in fromJson, so
   * reordering this list changes which branch fills which field.
   */
  val RESPONSE_NAMES: List<String> = listOf(
      "prize",
      "sponsor",
      "theme",
      "winner",
      "winnerPreviousCompetition",
      "deadline"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      JalleNiaFragment {
    // Every field starts as null, so a key that never appears can be detected after the loop.
    var prize: JalleNiaFragment.Prize? = null
    var sponsor: JalleNiaFragment.Sponsor? = null
    var theme: JalleNiaFragment.Theme? = null
    var winner: JalleNiaFragment.Winner? = null
    var winnerPreviousCompetition: JalleNiaFragment.WinnerPreviousCompetition? = null
    var deadline: OffsetDateTime? = null
    // selectName returns an index into RESPONSE_NAMES, or a value outside 0..5 once no name
    // matches, which reaches else and ends the loop.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> prize = PlaceAdapter5.obj(true).fromJson(reader, customScalarAdapters)
        1 -> sponsor = CurrentAdapter3.obj(true).fromJson(reader, customScalarAdapters)
        2 -> theme = ComparisonDayAdapter.obj(true).fromJson(reader, customScalarAdapters)
        // Only the two nullable fields get the extra nullable() wrapping around the adapter.
        3 -> winner = YrDayAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        4 -> winnerPreviousCompetition =
            WinnerPreviousCompetitionAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        // The OffsetDateTime adapter is looked up in customScalarAdapters by the DateTime
        // descriptor, so one must be registered there or this branch fails.
        5 -> deadline = customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The !! checks make a missing prize, sponsor, theme or deadline throw NullPointerException,
    // while both winner fields stay null when they are absent or null in the JSON.
    return JalleNiaFragment(
      prize = prize!!,
      sponsor = sponsor!!,
      theme = theme!!,
      winner = winner,
      winnerPreviousCompetition = winnerPreviousCompetition,
      deadline = deadline!!
    )
  }

  /**
   * Writes only names and values, with no beginObject or endObject, so the caller must have opened
   * the enclosing object.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: JalleNiaFragment
  ) {
    writer.name("prize")
    PlaceAdapter5.obj(true).toJson(writer, customScalarAdapters, value.prize)
    writer.name("sponsor")
    CurrentAdapter3.obj(true).toJson(writer, customScalarAdapters, value.sponsor)
    writer.name("theme")
    ComparisonDayAdapter.obj(true).toJson(writer, customScalarAdapters, value.theme)
    writer.name("winner")
    YrDayAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.winner)
    writer.name("winnerPreviousCompetition")
    WinnerPreviousCompetitionAdapter.obj(true).nullable().toJson(writer, customScalarAdapters,
        value.winnerPreviousCompetition)
    writer.name("deadline")
    customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).toJson(writer, customScalarAdapters, value.deadline)
  }
}
