/*
 * Reads and writes the current conditions as FullForecastFragment.Current, which holds __typename
 * and a Fragments wrapper around a ShortCurrentForecastFragment. The same JSON object is read
 * three times, with a rewind between passes. The first pass reads __typename, TypedValueAdapter
 * reads it again to confirm it, and ShortCurrentForecastFragmentAdapter reads the rest. This
 * relies on a reader that can replay the object. On output __typename is written once, and the
 * fragment adapter adds its fields alongside.
 */
package app.weather
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object TypedWrapperAdapter : Adapter<FullForecastFragment.Current> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FullForecastFragment.Current {
        var __typename: String? = null
        // The loop stops at any selectName result other than 0, leaving every other field for the
        // fragment pass.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing __typename fails here with IllegalStateException.
        check(__typename != null) {
            "__typename was not found"
        }

        // Read the same object again for the fragment fields
        reader.rewind()
        val fragments = TypedValueAdapter.fromJson(reader, customScalarAdapters)
        return FullForecastFragment.Current(
                __typename = __typename,
                fragments = fragments
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FullForecastFragment.Current) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        TypedValueAdapter.toJson(writer, customScalarAdapters, value.fragments)
    }

    object TypedValueAdapter : Adapter<FullForecastFragment.Current.Fragments> {
        val RESPONSE_NAMES = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FullForecastFragment.Current.Fragments {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // The value of __typename is checked and then dropped; only the fragment is kept.
            check(__typename != null) {
                "__typename was not found"
            }

            reader.rewind()
            val shortCurrentForecastFragment = ShortCurrentForecastFragmentAdapter.fromJson(reader, customScalarAdapters)
            return FullForecastFragment.Current.Fragments(
                    shortCurrentForecastFragment = shortCurrentForecastFragment
            )
        }

        /**
         * Only the fragment's fields are written, as the outer toJson has already written
         * __typename.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FullForecastFragment.Current.Fragments) {
            ShortCurrentForecastFragmentAdapter.toJson(writer, customScalarAdapters, value.shortCurrentForecastFragment)
        }
    }
}
