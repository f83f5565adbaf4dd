/*
 * Converts ComparisonFragment.Tv2Forecast list elements to and from JSON. fromJson reads
 * __typename, rewinds, and passes the same object to Tv2ForecastItemFragmentsAdapter. That adapter
 * checks __typename again, rewinds again and lets ComparisonDayFragmentAdapter parse the day
 * fields. Both passes depend on a reader that can replay the object, and ForecastDataAdapter wraps
 * this adapter with obj(true), which buffers each element. toJson writes __typename and then the
 * day fragment's fields into the object opened by the caller.
 */
package app.weather
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object Tv2ForecastItemAdapter : Adapter<ComparisonFragment.Tv2Forecast> {

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ComparisonFragment.Tv2Forecast) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No object braces are written here; the obj(true) wrapper in ForecastDataAdapter opens
        // and closes each element.
        ComparisonDayFragmentAdapter.toJson(writer, customScalarAdapters, value.fragments.tv2ComparisonDayFragment)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ComparisonFragment.Tv2Forecast {
        var typename: String? = null
        while (true) {
            when (reader.selectName(TYPENAME_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing __typename fails here with IllegalStateException, and the exception aborts the
        // whole ComparisonFragment read.
        check(typename != null) { "__typename was not found" }
        // Rewind so the fragment adapter reads the same object from the start
        reader.rewind()
        val fragments = Tv2ForecastItemFragmentsAdapter.fromJson(reader, customScalarAdapters)
        return ComparisonFragment.Tv2Forecast(typename, fragments)
    }

    val TYPENAME_NAMES: List<String> = listOf("__typename")

    object Tv2ForecastItemFragmentsAdapter : Adapter<ComparisonFragment.Tv2Forecast.Fragments> {

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ComparisonFragment.Tv2Forecast.Fragments) {
            ComparisonDayFragmentAdapter.toJson(writer, customScalarAdapters, value.tv2ComparisonDayFragment)
        }

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ComparisonFragment.Tv2Forecast.Fragments {
            var typename: String? = null
            while (true) {
                when (reader.selectName(TYPENAME_NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // The typename is checked but not used; only the day fragment is kept in Fragments.
            check(typename != null) { "__typename was not found" }
            reader.rewind()
            val tv2ComparisonDayFragment = ComparisonDayFragmentAdapter.fromJson(reader, customScalarAdapters)
            return ComparisonFragment.Tv2Forecast.Fragments(tv2ComparisonDayFragment)
        }

        val TYPENAME_NAMES: List<String> = listOf("__typename")
    }
}
