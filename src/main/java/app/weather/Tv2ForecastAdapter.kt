/*
 * Converts a Tv2ComparisonDayFragment.WeatherStep to and from JSON as one object of __typename
 * plus optional fragment fields. Reading scans for __typename, rewinds, and passes the object to
 * Tv2ForecastFragmentsAdapter. That adapter reads the type name again and fills the TV2 forecast
 * period fragment only when the type matches. Otherwise the fragment stays null. Writing emits
 * __typename and then the fragment's fields only if one is present.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object Tv2ForecastAdapter : Adapter<Tv2ComparisonDayFragment.WeatherStep> {
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Tv2ComparisonDayFragment.WeatherStep
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The fragment fields are written into the same object without a key of their own.
        Tv2ForecastFragmentsAdapter.toJson(writer, customScalarAdapters, value.fragments)
    }

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): Tv2ComparisonDayFragment.WeatherStep {
        var typename: String? = null
        while (true) {
            when (reader.selectName(typenameKeys)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Without __typename, check throws IllegalStateException, and the type name is needed
        // below to decide which fragment applies.
        check(typename != null) { "__typename was not found" }

        // Go back to the start of the object so the fragment adapter sees all fields
        reader.rewind()
        val fragments = Tv2ForecastFragmentsAdapter.fromJson(reader, customScalarAdapters)

        return Tv2ComparisonDayFragment.WeatherStep(__typename = typename, fragments = fragments)
    }

    object Tv2ForecastFragmentsAdapter : Adapter<Tv2ComparisonDayFragment.WeatherStep.Fragments> {
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): Tv2ComparisonDayFragment.WeatherStep.Fragments {
            var typename: String? = null
            // This starts as null and stays null unless the type check below passes.
            var tv2ComparisonForecastPeriod: Tv2ComparisonForecastPeriodFragment? = null
            while (true) {
                when (reader.selectName(typenameKeys)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            check(typename != null) { "__typename was not found" }

            // The rewind happens before the type check, so the period adapter, if it runs, reads
            // the object from its first field.
            reader.rewind()

            // The fragment only applies to TV2Forecast objects
            if (possibleTypes("TV2Forecast").evaluate(emptySet(), typename)) {
                tv2ComparisonForecastPeriod =
                    Tv2ComparisonForecastPeriodAdapter.fromJson(reader, customScalarAdapters)
            }
            return Tv2ComparisonDayFragment.WeatherStep.Fragments(tv2ComparisonForecastPeriod)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: Tv2ComparisonDayFragment.WeatherStep.Fragments
        ) {
            // When the fragment is null, nothing follows __typename, so the written object holds
            // that field alone.
            value.tv2ComparisonForecastPeriodFragment?.let {
                Tv2ComparisonForecastPeriodAdapter.toJson(writer, customScalarAdapters, it)
            }
        }

        val typenameKeys: List<String> = listOf("__typename")
    }

    val typenameKeys: List<String> = listOf("__typename")
}
