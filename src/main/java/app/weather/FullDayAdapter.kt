/*
 * Converts a WeatherStepsDay to and from JSON in two passes over the same object. fromJson reads
 * __typename, rewinds, and hands the reader to FullDayFragmentsAdapter. That adapter reads
 * __typename again, rewinds again, and passes the whole object to ForecastPeriodAdapter2. toJson
 * writes __typename and then lets the fragment adapters write their fields into the same open
 * object.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.weather.FullDaysFragment.WeatherStepsDay

object FullDayAdapter : Adapter<WeatherStepsDay> {
    /**
     * Only index 0 is ever matched, so any other result from selectName ends the read loop.
     */
    val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WeatherStepsDay {
        var __typename: String? =
            null

        // If __typename appears more than once, the last value read is kept.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing __typename throws IllegalStateException with this message before any fragment
        // is read.
        checkNotNull(__typename) {
            "__typename was not found"
        }
        // Rewinds so that the fragments are read from the same object again.
        reader.rewind()
        val fragments = FullDayFragmentsAdapter.fromJson(reader, customScalarAdapters)

        return WeatherStepsDay(
            __typename = __typename,
            fragments = fragments,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WeatherStepsDay) {
        // No beginObject or endObject is called here, so the caller must open the object before
        // this and close it afterwards.
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        FullDayFragmentsAdapter.toJson(writer, customScalarAdapters, value.fragments)
    }

    /**
     * Parses only the Fragments holder, and it needs a reader that can rewind to the start of the
     * object.
     */
    object FullDayFragmentsAdapter : Adapter<WeatherStepsDay.Fragments> {
        val RESPONSE_NAMES = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WeatherStepsDay.Fragments {
            var __typename: String? =
                null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            checkNotNull(__typename) {
                "__typename was not found"
            }
            // Rewinding again lets ForecastPeriodAdapter2 read the whole object from its first
            // field.
            reader.rewind()

            return WeatherStepsDay.Fragments(
                widgetForecastPeriodFragment = ForecastPeriodAdapter2.fromJson(reader, customScalarAdapters)
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WeatherStepsDay.Fragments) {
            // Writes no __typename, because the outer toJson writes it first.
            ForecastPeriodAdapter2.toJson(writer, customScalarAdapters, value.widgetForecastPeriodFragment)
        }

    }
}
