/*
 * Converts one DayFragment.WeatherSixHourStep between JSON and data in two passes over the same
 * object. The first pass picks out __typename and the reader rewinds. ForecastItemFragmentsAdapter
 * then makes its own pass, which again only checks __typename before rewinding once more so
 * ForecastAdapter2 can read the forecast period fields. The result wraps that forecast period in
 * Fragments next to the typename. Writing is flat: __typename and then the forecast period's
 * fields go into one object with no nesting.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ForecastItemAdapter : Adapter<DayFragment.WeatherSixHourStep> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): DayFragment.WeatherSixHourStep {
        var typename: String? = null

        // Only index 0 (__typename) is handled; any other selectName result ends the scan and
        // leaves the remaining keys for the second pass.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Without __typename the step cannot be built, so the method throws IllegalStateException
        // instead of returning a partial object.
        if (typename == null) throw IllegalStateException("__typename was not found")

        // The fragment adapter reads the same object again.
        reader.rewind()
        val fragments = ForecastItemFragmentsAdapter.fromJson(reader, customScalarAdapters)

        return DayFragment.WeatherSixHourStep(
            __typename = typename,
            fragments = fragments,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: DayFragment.WeatherSixHourStep
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        // Goes straight to ForecastAdapter2, which writes the same fields that
        // ForecastItemFragmentsAdapter.toJson would.
        ForecastAdapter2.toJson(writer, customScalarAdapters, value.fragments.forecastPeriodFragment)
    }

    object ForecastItemFragmentsAdapter : Adapter<DayFragment.WeatherSixHourStep.Fragments> {
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): DayFragment.WeatherSixHourStep.Fragments {
            var typename: String? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // The typename read here is only checked for null and is not stored; Fragments keeps
            // just the forecast period.
            if (typename == null) throw IllegalStateException("__typename was not found")

            // Rewinding lets ForecastAdapter2 start from the top of the object rather than from
            // where the __typename scan stopped.
            reader.rewind()
            val forecastPeriodFragment = ForecastAdapter2.fromJson(reader, customScalarAdapters)

            return DayFragment.WeatherSixHourStep.Fragments(
                forecastPeriodFragment = forecastPeriodFragment
            )
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: DayFragment.WeatherSixHourStep.Fragments
        ) {
            ForecastAdapter2.toJson(writer, customScalarAdapters, value.forecastPeriodFragment)
        }

        val RESPONSE_NAMES: List<String> = listOf("__typename")
    }

    /**
     * Index 0 in the outer when refers to this single entry, so any name added here needs a
     * matching branch.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")
}
