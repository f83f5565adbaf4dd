/*
 * Handles one PlaceByPosition element, which carries __typename and a fragment holder whose place
 * value is read by PlaceAdapter over the same JSON object. fromJson reads __typename and rewinds.
 * PlaceByPositionItemFragmentAdapter then checks __typename again and rewinds before PlaceAdapter
 * reads, so the reader must be buffered, as the obj(true) in PlaceByPositionAdapter arranges.
 * toJson writes __typename and then the fragment's fields into one object.
 */
package app.forecast2

import app.db.migrations.PlaceByPositionQuery.PlaceByPosition
import app.weather.PlaceAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PlaceByPositionItemAdapter : Adapter<PlaceByPosition> {

    /**
     * Only this name is matched, so other fields are passed over during the first pass and left
     * for PlaceAdapter after the rewind.
     */
    val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PlaceByPosition
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PlaceByPositionItemFragmentAdapter.toJson(writer, customScalarAdapters, value.fragments)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            PlaceByPosition {
        var _typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing __typename stops the read here with IllegalStateException, before the fragment
        // is attempted.
        check(_typename != null) { "__typename was not found" }
        // Rewind so the fragment adapter reads the same object again
        reader.rewind()
        val __typename = _typename
        val _fragments = PlaceByPositionItemFragmentAdapter.fromJson(reader, customScalarAdapters)
        return PlaceByPosition(
            __typename = __typename,
            fragments = _fragments,
        )
    }

    object PlaceByPositionItemFragmentAdapter : Adapter<PlaceByPosition.Fragments> {

        val RESPONSE_NAMES: List<String> = listOf(
            "__typename"
        )

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: PlaceByPosition.Fragments
        ) {
            // Only the outer toJson writes __typename, so using this adapter alone gives an object
            // that lacks it.
            PlaceAdapter.toJson(writer, customScalarAdapters, value.place)
        }

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                PlaceByPosition.Fragments {
            var _typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            check(_typename != null) { "__typename was not found" }
            // This rewind is needed because the loop above ran the reader to the end of the
            // object, and PlaceAdapter has to read from the first field.
            reader.rewind()
            val _place = PlaceAdapter.fromJson(reader, customScalarAdapters)
            return PlaceByPosition.Fragments(
                place = _place,
            )
        }
    }
}
