/*
 * Reads and writes ExtendedDaysFragment, whose only field is the weatherStepsDay array. Each
 * element goes through ExtendedDaysResultAdapter wrapped in obj(true), which buffers the element
 * so the nested adapters can rewind over it.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object WeatherStepsAdapter : Adapter<ExtendedDaysFragment> {

    val RESPONSE_NAMES = listOf<String>("weatherStepsDay")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExtendedDaysFragment {
        var weatherStepsDay: List<ExtendedDaysFragment.WeatherStepsDay>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> weatherStepsDay = ExtendedDaysResultAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If weatherStepsDay never appeared, !! throws NullPointerException; an empty JSON array
        // gives an empty list instead.
        val fragment = ExtendedDaysFragment(weatherStepsDay = weatherStepsDay!!)
        return fragment
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExtendedDaysFragment) {
        val data = value
        writer.name("weatherStepsDay")
        val dayAdapter = ExtendedDaysResultAdapter.obj(true)
        // Writes the array by hand using the same buffered element adapter that list() uses when
        // reading.
        writer.beginArray()
        for (day in data.weatherStepsDay) {
            dayAdapter.toJson(writer, customScalarAdapters, day)
        }
        writer.endArray()
    }}
