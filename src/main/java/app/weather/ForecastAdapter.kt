/*
 * Converts a ForecastFragment to and from a JSON object with the fields place, current, days and
 * comparison, giving each field to its own object adapter. fromJson matches keys against
 * fieldNames by index and stops at the first result outside 0 to 3. toJson writes the same four
 * fields in that fixed order.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ForecastAdapter : Adapter<ForecastFragment> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ForecastFragment {
        var place: ForecastFragment.Place? = null
        var current: ForecastFragment.Current? = null
        var days: List<ForecastFragment.Day>? = null
        var comparison: ForecastFragment.Comparison? = null
        while (true) {
            when (reader.selectName(fieldNames)) {
                // obj(true) reads the nested object in buffered form, which the nested adapters
                // need because they rewind. nullable() lets a JSON null become a null place.
                0 -> place = TimelineItemAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                1 -> current = ForecastCurrentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                // There is no nullable() here, so days must be a JSON array, with each element
                // read as a Day.
                2 -> days = ForecastDayAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                3 -> comparison = ComparisonAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // days and comparison are required: if either key never appeared, !! throws
        // NullPointerException, while place and current may stay null.
        return ForecastFragment(
            place = place, current = current, days = days!!, comparison = comparison!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ForecastFragment) {
        writer.name("place")
        TimelineItemAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.place)
        writer.name("current")
        ForecastCurrentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.current)
        writer.name("days")
        ForecastDayAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.days)
        writer.name("comparison")
        ComparisonAdapter.obj(true).toJson(writer, customScalarAdapters, value.comparison)
    }

    val fieldNames = listOf("place", "current", "days", "comparison")
}
