/*
 * Converts a ForecastFragment.Day to and from JSON as one object made of __typename plus the
 * fields of a day fragment. fromJson first scans the object for __typename and throws if it is
 * missing. It then rewinds and passes the whole object to ForecastDayFragmentAdapter. That adapter
 * repeats the check, rewinds once more and lets WeatherForecastAdapter build the day fragment.
 * toJson writes __typename, then lets the nested adapters append the fragment's fields to the same
 * object.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ForecastDayAdapter : Adapter<ForecastFragment.Day> {
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ForecastFragment.Day
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The nested adapter writes no field name of its own for the fragment, so its fields sit
        // beside __typename rather than under a key.
        ForecastDayFragmentAdapter.toJson(writer, customScalarAdapters, value.fragments)
    }

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): ForecastFragment.Day {
        var typename: String? = null
        while (true) {
            // selectName gives 0 only for __typename, and any other result ends the loop.
            when (reader.selectName(typenameKeys)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing __typename throws IllegalStateException, so a Day is never built with a null
        // type name.
        check(typename != null) { "__typename was not found" }

        // Go back to the start of the object so the fragment adapter sees all fields
        reader.rewind()
        val fragments = ForecastDayFragmentAdapter.fromJson(reader, customScalarAdapters)

        return ForecastFragment.Day(
            __typename = typename,
            fragments = fragments
        )
    }

    object ForecastDayFragmentAdapter : Adapter<ForecastFragment.Day.Fragments> {
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): ForecastFragment.Day.Fragments {
            var typename: String? = null
            while (true) {
                when (reader.selectName(typenameKeys)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            check(typename != null) { "__typename was not found" }

            // The key scan has consumed part of the object, so the reader goes back to the start
            // before WeatherForecastAdapter reads every field.
            reader.rewind()
            val dayFragment = WeatherForecastAdapter.fromJson(reader, customScalarAdapters)

            return ForecastFragment.Day.Fragments(
                dayFragment = dayFragment
            )
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ForecastFragment.Day.Fragments
        ) {
            WeatherForecastAdapter.toJson(writer, customScalarAdapters, value.dayFragment)
        }

        /**
         * These keys are separate from the outer object's list but hold the same single name.
         */
        val typenameKeys: List<String> = listOf("__typename")
    }

    val typenameKeys: List<String> = listOf("__typename")
}
