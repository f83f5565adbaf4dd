/*
 * Converts YrTimelineItem to and from JSON in two passes. fromJson requires __typename, rewinds,
 * and has YrTimelineItemFragmentsAdapter read the object again. That adapter checks __typename
 * once more, rewinds, and delegates to YrForecastFragmentAdapter, so the reader must support
 * rewind() over the current object for both passes. toJson writes __typename and then the forecast
 * fragment's fields without opening an object of its own.
 */
package app.weather
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object YrTimelineItemAdapter : Adapter<YrTimelineItem> {

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: YrTimelineItem) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        YrForecastFragmentAdapter.toJson(writer, customScalarAdapters, value.fragments.yrForecastFragment)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): YrTimelineItem {
        var typename: String? = null
        while (true) {
            when (reader.selectName(TYPENAME_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // check() throws IllegalStateException if the object lacked __typename, so callers get a
        // failure rather than an item with a null typename.
        check(typename != null) { "__typename was not found" }
        // Rewind so the fragment adapter reads the same object from the start
        reader.rewind()
        val fragments = YrTimelineItemFragmentsAdapter.fromJson(reader, customScalarAdapters)
        // The outer typename is stored on the item; the inner adapter's copy of it is discarded.
        return YrTimelineItem(typename, fragments)
    }

    val TYPENAME_NAMES: List<String> = listOf("__typename")

    object YrTimelineItemFragmentsAdapter : Adapter<YrTimelineItem.Fragments> {

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: YrTimelineItem.Fragments) {
            YrForecastFragmentAdapter.toJson(writer, customScalarAdapters, value.yrForecastFragment)
        }

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): YrTimelineItem.Fragments {
            var typename: String? = null
            while (true) {
                when (reader.selectName(TYPENAME_NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // This second check means the nested adapter also refuses an object without __typename
            // when it is called on its own.
            check(typename != null) { "__typename was not found" }
            reader.rewind()
            val yrForecastFragment = YrForecastFragmentAdapter.fromJson(reader, customScalarAdapters)
            return YrTimelineItem.Fragments(yrForecastFragment)
        }

        val TYPENAME_NAMES: List<String> = listOf("__typename")
    }
}
