/*
 * Decodes a Place.Position in two passes over one JSON object. The first pass finds __typename,
 * then the reader rewinds so FragmentsAdapter can read the object again, and it rewinds once more
 * so LatLngAdapter reads the position fields from the start. Because of these rewinds, the reader
 * must support rewinding.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameFragmentsAdapter : Adapter<Place.Position> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Place.Position {
        var typename: String? = null
        // selectName skips other fields, so the loop reads __typename whenever it is next and
        // stops at the end of the object. If __typename is missing, the check below fails with an
        // IllegalStateException.
        while (reader.selectName(RESPONSE_NAMES) == 0) typename = StringAdapter.fromJson(reader, customScalarAdapters)
        checkNotNull(typename) { "__typename was not found" }
        // Read the same object again for the fragment fields
        reader.rewind()
        return Place.Position(
            __typename = typename,
            fragments = FragmentsAdapter.fromJson(reader, customScalarAdapters)
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Place.Position) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        FragmentsAdapter.toJson(writer, customScalarAdapters, value.fragments)
    }
}

object FragmentsAdapter : Adapter<Place.Position.Fragments> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Place.Position.Fragments {
        var typename: String? = null
        // This repeats the __typename check, but the value is only validated and not stored in
        // Fragments before the rewind for LatLngAdapter.
        while (reader.selectName(RESPONSE_NAMES) == 0) typename = StringAdapter.fromJson(reader, customScalarAdapters)
        checkNotNull(typename) { "__typename was not found" }
        reader.rewind()
        return Place.Position.Fragments(position = LatLngAdapter.fromJson(reader, customScalarAdapters))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Place.Position.Fragments) {
        // No field name is written here, so the position fields go into the object the caller
        // already opened, next to __typename.
        LatLngAdapter.toJson(writer, customScalarAdapters, value.position)
    }
}
