/*
 * Converts a previous-competition winner to and from JSON by wrapping it as a
 * JalleNiaFragment.Winner and letting YrDayAdapter do the reading and writing. Only __typename and
 * the winner fragment cross between the two types.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * winnerPreviousCompetition has the same JSON shape as winner (__typename plus the winner
 * fragment), so the Winner adapter reads and writes it.
 */
object WinnerPreviousCompetitionAdapter : Adapter<JalleNiaFragment.WinnerPreviousCompetition> {
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: JalleNiaFragment.WinnerPreviousCompetition
    ) {
        // The value is rebuilt as a Winner with the same __typename and fragment, so the JSON
        // written has a winner's shape.
        YrDayAdapter.toJson(writer, customScalarAdapters, JalleNiaFragment.Winner(value.__typename,
            JalleNiaFragment.Winner.Fragments(value.fragments.winnerFragment)))
    }

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): JalleNiaFragment.WinnerPreviousCompetition {
        // The parsed Winner's __typename and fragment are copied back unchanged.
        val winner = YrDayAdapter.fromJson(reader, customScalarAdapters)
        return JalleNiaFragment.WinnerPreviousCompetition(winner.__typename,
            JalleNiaFragment.WinnerPreviousCompetition.Fragments(winner.fragments.winnerFragment))
    }
}
