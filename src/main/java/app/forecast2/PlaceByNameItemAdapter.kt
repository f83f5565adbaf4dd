/*
 * Reads and writes one PlaceByName entry as __typename plus a fragment holder whose only member
 * comes from PlaceAdapter. Reading takes three passes over the same buffered object. First this
 * adapter finds __typename. Then PlaceByNameItemFragmentAdapter rewinds and checks it again.
 * Finally it rewinds once more so PlaceAdapter sees every field from the start. PlaceByNameAdapter
 * supplies the buffering with obj(true), which rewind depends on.
 */
package app.forecast2

import app.db.migrations.PlaceByNameQuery
import app.weather.PlaceAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PlaceByNameItemAdapter : Adapter<PlaceByNameQuery.PlaceByName> {

    val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PlaceByNameQuery.PlaceByName
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The fragment adapter emits its fields straight after __typename with no key of its own,
        // producing one flat object.
        PlaceByNameItemFragmentAdapter.toJson(writer, customScalarAdapters, value.fragments)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            PlaceByNameQuery.PlaceByName {
        // Duplicate __typename keys overwrite each other, so the last one read is kept.
        var _typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // This fails with IllegalStateException rather than building an entry without a type name.
        check(_typename != null) { "__typename was not found" }
        // Rewind so the fragment adapter reads the same object again
        reader.rewind()
        val __typename = _typename
        val _fragments = PlaceByNameItemFragmentAdapter.fromJson(reader, customScalarAdapters)
        return PlaceByNameQuery.PlaceByName(
            __typename = __typename,
            fragments = _fragments,
        )
    }

    object PlaceByNameItemFragmentAdapter : Adapter<PlaceByNameQuery.PlaceByName.Fragments> {

        val RESPONSE_NAMES: List<String> = listOf(
            "__typename"
        )

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: PlaceByNameQuery.PlaceByName.Fragments
        ) {
            // __typename is not written here; only the outer toJson adds it.
            PlaceAdapter.toJson(writer, customScalarAdapters, value.place)
        }

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                PlaceByNameQuery.PlaceByName.Fragments {
            // This repeats the outer __typename check on the same object, so the nested adapter
            // fails the same way when called on its own.
            var _typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            check(_typename != null) { "__typename was not found" }
            // This rewind is required because the selectName loop above reached the end of the
            // object, and PlaceAdapter must start from the first field.
            reader.rewind()
            val _place = PlaceAdapter.fromJson(reader, customScalarAdapters)
            return PlaceByNameQuery.PlaceByName.Fragments(
                place = _place,
            )
        }
    }
}
