/*
 * Lets Apollo read and write Color2 values as their raw strings in JSON. Unknown strings are read
 * as a fallback constant rather than failing.
 */
package app.weather.adapter

import app.weather.model.Color2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RawEnumAdapter : Adapter<Color2> {
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Color2) {
        writer.value(value.rawValue)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Color2 {
        val parsedData = reader.nextString()!!
        // Does a linear search over all constants. A string that matches no rawValue, such as a
        // value added on the server later, gives UNKNOWN__.
        return Color2.values().firstOrNull { it.rawValue == parsedData } ?: Color2.UNKNOWN__
    }
}
