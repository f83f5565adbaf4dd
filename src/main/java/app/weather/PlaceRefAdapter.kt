/*
 * Reads and writes the JSON form of a PlaceFragment's id and name as an Apollo Adapter; fromJson
 * matches keys by their position in RESPONSE_FIELDS and stops at the first result outside 0..1.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PlaceRefAdapter : Adapter<PlaceFragment> {
    /**
     * Indices in the read loop follow this list's order, so reordering entries means renumbering
     * the when branches in fromJson.
     */
    val RESPONSE_FIELDS = listOf(
        "id",
        "name"
    )

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PlaceFragment,
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)

        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaceFragment {
        var placeId: String? = null
        var placeName: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_FIELDS)) {
                0 -> placeId = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> placeName = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both fields are required: an object missing "id" or "name" throws NullPointerException
        // here, and a repeated key keeps its last value.
        return PlaceFragment(
            id = placeId!!,
            name = placeName!!,
        )
    }
}
