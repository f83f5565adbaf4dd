/*
 * Converts one weatherStepsDay entry between JSON and ExtendedDaysFragment.WeatherStepsDay.
 * Reading makes two passes over the same object. The outer adapter pulls __typename, rewinds, and
 * hands the reader to ExtendedDaysFragmentsAdapter. That adapter reads __typename again, rewinds
 * once more, and lets ForecastPeriodAdapter2 read the fragment's own fields. Both rewinds depend
 * on the object being buffered, which WeatherStepsAdapter arranges with obj(true). Writing follows
 * the same order: __typename first, then the fragment's fields into the same open object.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ExtendedDaysResultAdapter : Adapter<ExtendedDaysFragment.WeatherStepsDay> {

    val RESPONSE_NAMES = listOf<String>("__typename")

    /**
     * Only __typename is looked for. The loop stops when selectName returns anything other than 0.
     * If __typename never appeared, check throws IllegalStateException with the message below.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExtendedDaysFragment.WeatherStepsDay {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        check(typename != null) {
            "__typename was not found"
        }
        // The loop above has already read through this object, so the reader goes back to its
        // start. Without this, the fragments adapter would find no fields left to read.
        reader.rewind()
        val fragments = ExtendedDaysFragmentsAdapter.fromJson(reader, customScalarAdapters)
        val day = ExtendedDaysFragment.WeatherStepsDay(__typename = typename, fragments = fragments)
        return day
    }

    /**
     * No beginObject or endObject is written here, because the enclosing object adapter opens and
     * closes the object around these fields.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExtendedDaysFragment.WeatherStepsDay) {
        val data = value
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, data.__typename)
        val fragments = data.fragments
        ExtendedDaysFragmentsAdapter.toJson(writer, customScalarAdapters, fragments)
    }

    object ExtendedDaysFragmentsAdapter : Adapter<ExtendedDaysFragment.WeatherStepsDay.Fragments> {

        val RESPONSE_NAMES = listOf<String>("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExtendedDaysFragment.WeatherStepsDay.Fragments {
            var typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            check(typename != null) {
                "__typename was not found"
            }
            reader.rewind()
            val widgetForecastPeriodFragment = ForecastPeriodAdapter2.fromJson(reader, customScalarAdapters)
            val fragments = ExtendedDaysFragment.WeatherStepsDay.Fragments(widgetForecastPeriodFragment = widgetForecastPeriodFragment)
            return fragments
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExtendedDaysFragment.WeatherStepsDay.Fragments) {
            val data = value
            ForecastPeriodAdapter2.toJson(writer, customScalarAdapters, data.widgetForecastPeriodFragment)
        }}
}
