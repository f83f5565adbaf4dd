/*
 * Converts ForecastFragment.Place, imported here under the alias TimelineItem, to and from JSON.
 * fromJson first scans the object for __typename, rewinds the reader, then lets
 * TimelineItemFragmentsAdapter read the same object again. That adapter rewinds once more and
 * hands the object to PlaceRefAdapter, so the reader must be able to replay the current object
 * twice. toJson writes __typename followed by PlaceRefAdapter's fields into the object the caller
 * has opened.
 */
package app.weather
import app.weather.ForecastFragment.Place as TimelineItem
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TimelineItemAdapter : Adapter<TimelineItem> {

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TimelineItem) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PlaceRefAdapter.toJson(writer, customScalarAdapters, value.fragments.placeFragment)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimelineItem {
        var typename: String? = null
        while (true) {
            when (reader.selectName(TYPENAME_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // check() throws IllegalStateException with this message when the object had no __typename
        // key, before any fragment parsing starts.
        check(typename != null) { "__typename was not found" }
        // Rewind so the fragment adapter reads the same object from the start
        reader.rewind()
        val fragments = TimelineItemFragmentsAdapter.fromJson(reader, customScalarAdapters)
        // The item pairs the typename from the first pass with the fragments from the second pass
        // over the same object.
        return TimelineItem(typename, fragments)
    }

    val TYPENAME_NAMES: List<String> = listOf("__typename")

    object TimelineItemFragmentsAdapter : Adapter<TimelineItem.Fragments> {

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TimelineItem.Fragments) {
            PlaceRefAdapter.toJson(writer, customScalarAdapters, value.placeFragment)
        }

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TimelineItem.Fragments {
            var typename: String? = null
            while (true) {
                when (reader.selectName(TYPENAME_NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // __typename is read again only to require it; the value is dropped, and the rewind
            // lets PlaceRefAdapter parse the full object from its start.
            check(typename != null) { "__typename was not found" }
            reader.rewind()
            val placeFragment = PlaceRefAdapter.fromJson(reader, customScalarAdapters)
            return TimelineItem.Fragments(placeFragment)
        }

        val TYPENAME_NAMES: List<String> = listOf("__typename")
    }
}
