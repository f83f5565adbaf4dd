/*
 * Reads and writes a latitude and longitude pair as JSON, mapping it onto the Position type, which
 * is imported here under the name LatLng.
 */
package app.weather
import app.weather.Position as LatLng
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object LatLngAdapter : Adapter<LatLng> {
    val RESPONSE_NAMES = listOf("latitude", "longitude")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LatLng {
        var latitude: Double? = null
        var longitude: Double? = null

        while (true) {
            // Names are matched by index, 0 for latitude and 1 for longitude. Any other result
            // from selectName ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> latitude = DoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> longitude = DoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both values are required: if either key never appeared, the !! throws
        // NullPointerException.
        return LatLng(latitude!!, longitude!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LatLng) {
        writer.name("latitude")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.latitude)
        writer.name("longitude")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.longitude)
    }
}
