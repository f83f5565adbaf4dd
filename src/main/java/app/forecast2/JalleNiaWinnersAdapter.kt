/*
 * Converts JalleNiaWinnersQuery root data, whose required jalleNiaWinners object is delegated to
 * PhotoWinnerAdapter. That adapter rewinds the reader, which is why both directions use the
 * buffered obj(true) wrapper.
 */
package app.forecast2

import app.db.migrations.JalleNiaWinnersQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Root data holding the single jalleNiaWinners object.
 */
object JalleNiaWinnersAdapter : Adapter<JalleNiaWinnersQuery.Data> {

    val RESPONSE_NAMES: List<String> = listOf(
        "jalleNiaWinners"
    )

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: JalleNiaWinnersQuery.Data
    ) {
        writer.name("jalleNiaWinners")
        PhotoWinnerAdapter.obj(true).toJson(writer, customScalarAdapters, value.jalleNiaWinners)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JalleNiaWinnersQuery.Data {
        // This remains null if jalleNiaWinners is absent, and the !! in the constructor then
        // throws NullPointerException.
        var _jalleNiaWinners: JalleNiaWinnersQuery.JalleNiaWinners? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Because the object is buffered first, its fields can be read more than once:
                // once for __typename and again for the fragment.
                0 -> _jalleNiaWinners =
                    PhotoWinnerAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return JalleNiaWinnersQuery.Data(
            jalleNiaWinners = _jalleNiaWinners!!,
        )
    }
}
