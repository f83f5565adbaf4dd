/*
 * Converts PlaceByPositionQuery root data: a required placeByPosition array whose elements are
 * buffered objects handled by PlaceByPositionItemAdapter. It has the same shape as
 * PlaceByNameAdapter, using the position query's types.
 */
package app.forecast2

import app.db.migrations.PlaceByPositionQuery
import app.db.migrations.PlaceByPositionQuery.PlaceByPosition
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object PlaceByPositionAdapter : Adapter<PlaceByPositionQuery.Data> {

    val RESPONSE_NAMES: List<String> = listOf(
        "placeByPosition"
    )

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PlaceByPositionQuery.Data
    ) {
        writer.name("placeByPosition")
        // obj(true) buffers each element so PlaceByPositionItemAdapter can call rewind on it. The
        // read branch uses the same wrapper chain, obj then list.
        PlaceByPositionItemAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.placeByPosition)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            PlaceByPositionQuery.Data {
        // This is null until the array key is read. If the response lacks placeByPosition, the !!
        // throws NullPointerException, while an empty array gives an empty list.
        var _placeByPosition: List<PlaceByPosition>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _placeByPosition =
                    PlaceByPositionItemAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return PlaceByPositionQuery.Data(
            placeByPosition = _placeByPosition!!,
        )
    }
}
