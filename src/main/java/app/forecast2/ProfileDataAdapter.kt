/*
 * Converts a ForecastByPlaceId object between GraphQL JSON and its Kotlin model, where the object
 * holds only __typename plus one fragment. fromJson scans the object for __typename, requires it,
 * rewinds the reader, and then hands the same object to the nested fragment adapter. That adapter
 * scans and rewinds again before PlaceAndCurrentAdapter reads the fragment fields, so the reader
 * must support rewind. toJson writes __typename and then the fragment fields into an object the
 * caller has already opened.
 */
package app.forecast2

import app.db.migrations.ShortForecastByPlaceQuery
import app.weather.PlaceAndCurrentAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ProfileDataAdapter : Adapter<ShortForecastByPlaceQuery.ForecastByPlaceId> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): ShortForecastByPlaceQuery.ForecastByPlaceId {
        var typename: String? = null
        while (true) {
            // selectName gives the index of the matched name in RESPONSE_NAMES, and any result
            // other than 0 ends the scan.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the object has no __typename, check throws IllegalStateException and nothing else is
        // read.
        check(typename != null) {
            "__typename was not found"
        }
        // The fragment fields are read again from the start of the same object
        reader.rewind()
        // The object is read in three passes in all: this scan, the fragment adapter's own scan,
        // and then PlaceAndCurrentAdapter.
        val fragments = ProfileDataFragmentAdapter.fromJson(reader, customScalarAdapters)
        return ShortForecastByPlaceQuery.ForecastByPlaceId(
            __typename = typename,
            fragments = fragments
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: ShortForecastByPlaceQuery.ForecastByPlaceId,
    ) {
        // No beginObject or endObject is written here, so the enclosing object must already be
        // open.
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The fragment fields are written flat into the same object after __typename, not under a
        // nested name.
        PlaceAndCurrentAdapter.toJson(writer, customScalarAdapters, value.fragments.shortForecastFragment)
    }

    val RESPONSE_NAMES: List<String> = listOf<String>(
        "__typename"
    )

    object ProfileDataFragmentAdapter :
            Adapter<ShortForecastByPlaceQuery.ForecastByPlaceId.Fragments> {
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
        ): ShortForecastByPlaceQuery.ForecastByPlaceId.Fragments {
            var typename: String? = null
            while (true) {
                // Inside this nested object, RESPONSE_NAMES resolves to its own list, not the
                // outer one.
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            check(typename != null) {
                "__typename was not found"
            }
            // Rewinding again lets PlaceAndCurrentAdapter start at the object's first field.
            reader.rewind()
            val fragments = ShortForecastByPlaceQuery.ForecastByPlaceId.Fragments(
                shortForecastFragment = PlaceAndCurrentAdapter.fromJson(reader, customScalarAdapters)
            )
            return fragments
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: ShortForecastByPlaceQuery.ForecastByPlaceId.Fragments,
        ) {
            // Unlike the outer adapter, this one writes no __typename.
            PlaceAndCurrentAdapter.toJson(writer, customScalarAdapters, value.shortForecastFragment)
        }

        val RESPONSE_NAMES: List<String> = listOf<String>(
            "__typename"
        )
    }
}
