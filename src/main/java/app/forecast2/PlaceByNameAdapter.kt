/*
 * Converts PlaceByNameQuery root data, whose required placeByName field is a JSON array of place
 * objects. Each element is handled by PlaceByNameItemAdapter, wrapped with obj(true) so that
 * adapter can rewind over its buffered object.
 */
package app.forecast2

import app.db.migrations.PlaceByNameQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object PlaceByNameAdapter : Adapter<PlaceByNameQuery.Data> {

    val RESPONSE_NAMES: List<String> = listOf(
        "placeByName"
    )

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PlaceByNameQuery.Data
    ) {
        writer.name("placeByName")
        // list() keeps element order, and an empty array round-trips as an empty list.
        PlaceByNameItemAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.placeByName)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaceByNameQuery.Data {
        // This is null only when the key is missing, which makes the !! below throw. Elements are
        // not wrapped with nullable(), so each one must be an object.
        var _placeByName: List<PlaceByNameQuery.PlaceByName>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _placeByName =
                    PlaceByNameItemAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return PlaceByNameQuery.Data(
            placeByName = _placeByName!!,
        )
    }
}
