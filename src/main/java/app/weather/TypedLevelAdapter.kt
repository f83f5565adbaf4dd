/*
 * Reads and writes a forecast day as FullForecastFragment.Day, which holds a __typename plus a
 * Fragments holder wrapping a DayFragment. fromJson reads __typename and rewinds.
 * TypedLevelValueAdapter then reads it again and rewinds, and finally the same object goes to
 * DayFragmentAdapter. Every rewind needs a reader able to replay the current object. toJson writes
 * __typename once, then the day fields into the same object.
 */
package app.weather
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object TypedLevelAdapter : Adapter<FullForecastFragment.Day> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FullForecastFragment.Day {
        var __typename: String? = null
        // Only __typename is listed, so the loop stops at the first other result from selectName.
        // The remaining fields wait for the later pass.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Without __typename, IllegalStateException is thrown before DayFragmentAdapter runs.
        check(__typename != null) {
            "__typename was not found"
        }

        // Read the same object again for the fragment fields
        reader.rewind()
        val fragments = TypedLevelValueAdapter.fromJson(reader, customScalarAdapters)
        return FullForecastFragment.Day(
                __typename = __typename,
                fragments = fragments
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FullForecastFragment.Day) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        TypedLevelValueAdapter.toJson(writer, customScalarAdapters, value.fragments)
    }

    object TypedLevelValueAdapter : Adapter<FullForecastFragment.Day.Fragments> {
        val RESPONSE_NAMES = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FullForecastFragment.Day.Fragments {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // This second check reads __typename only to confirm it is present; the value is
            // discarded.
            check(__typename != null) {
                "__typename was not found"
            }

            reader.rewind()
            val fullDaysFragment = DayFragmentAdapter.fromJson(reader, customScalarAdapters)
            return FullForecastFragment.Day.Fragments(
                    fullDaysFragment = fullDaysFragment
            )
        }

        /**
         * __typename is not repeated here because the outer toJson has already written it.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FullForecastFragment.Day.Fragments) {
            DayFragmentAdapter.toJson(writer, customScalarAdapters, value.fullDaysFragment)
        }
    }
}
