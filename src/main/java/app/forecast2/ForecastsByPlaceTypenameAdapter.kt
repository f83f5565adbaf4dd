/*
 * Converts the forecastByPlaceId object of FullForecastByPlaceQuery, and ForecastsByPlaceAdapter
 * uses it through obj(true). The outer adapter reads __typename, then rewinds and calls the nested
 * adapter. The nested adapter checks __typename again, rewinds, and lets PlaceForecastAdapter read
 * the fragment into fullForecastFragment. All three reads cover the same object, which works only
 * with the buffered reader that obj(true) gives. Writing emits __typename and then the fragment
 * fields into one object opened by the wrapper.
 */
package app.forecast2

import app.db.migrations.FullForecastByPlaceQuery.ForecastByPlaceId
import app.db.migrations.FullForecastByPlaceQuery.ForecastByPlaceId.Fragments
import app.weather.PlaceForecastAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object ForecastsByPlaceTypenameAdapter : Adapter<ForecastByPlaceId> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ForecastByPlaceId,
    ) {
        // No beginObject is needed because the obj(true) wrapper in ForecastsByPlaceAdapter opens
        // the object, and the fragment fields follow __typename in it.
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        ForecastsByPlaceItemAdapter.toJson(writer, customScalarAdapters, value.fragments)
    }

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ForecastByPlaceId {
        var typename: String? = null
        while (true) {
            // selectName gives 0 for __typename, and the loop stops when no other listed name is
            // left.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If __typename is absent, this throws IllegalStateException.
        check(typename != null) { "__typename was not found" }
        // Reads the same object again for the fragment.
        reader.rewind()
        val fragments = ForecastsByPlaceItemAdapter.fromJson(reader, customScalarAdapters)

        return ForecastByPlaceId(
            __typename = typename,
            fragments = fragments
        )
    }

    public object ForecastsByPlaceItemAdapter : Adapter<Fragments> {
        public val RESPONSE_NAMES: List<String> = listOf("__typename")

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: Fragments,
        ) {
            // Only the fragment fields are written, because __typename was written by the outer
            // adapter.
            PlaceForecastAdapter.toJson(writer, customScalarAdapters, value.fullForecastFragment)
        }

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Fragments {
            var typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // The typename is only checked. After the rewind, PlaceForecastAdapter reads the
            // fragment from the start of the object.
            check(typename != null) { "__typename was not found" }
            reader.rewind()
            val fullForecastFragment = PlaceForecastAdapter.fromJson(reader, customScalarAdapters)

            return Fragments(
                fullForecastFragment = fullForecastFragment
            )
        }
    }
}
