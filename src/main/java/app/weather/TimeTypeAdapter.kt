/*
 * Converts a tide entry, made of a time and a tide type, between JSON and DayFragment.Tide.
 */
package app.weather

import app.scalars.DateTime
import app.weather.model.TideType
import java.time.OffsetDateTime
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object TimeTypeAdapter : Adapter<DayFragment.Tide> {
    val RESPONSE_NAMES = listOf("time", "type")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DayFragment.Tide {
        var time: OffsetDateTime? = null
        var type: TideType? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // time is parsed by the OffsetDateTime adapter registered in customScalarAdapters
                // for the DateTime scalar.
                0 -> time = customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).fromJson(reader, customScalarAdapters)
                1 -> {
                    // The raw string is compared with each TideType rawValue using equals, so
                    // matching is case-sensitive.
                    val rawValue = reader.nextString()!!
                    // Unrecognised values map to UNKNOWN__
                    type = TideType.values().find { it.rawValue == rawValue } ?: TideType.UNKNOWN__
                }
                else -> break
            }
        }
        // Both fields are required: if either key never arrived, !! throws NullPointerException.
        return DayFragment.Tide(time = time!!, type = type!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DayFragment.Tide) {
        writer.name("time")
        customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).toJson(writer, customScalarAdapters, value.time)
        writer.name("type")
        // An UNKNOWN__ type is written with its own rawValue, since the received string is not
        // kept.
        writer.value(value.type.rawValue)
    }
}
