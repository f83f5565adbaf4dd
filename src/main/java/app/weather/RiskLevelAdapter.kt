/*
 * Converts a weather warning between JSON and DayFragment.Warning, covering its colour level,
 * numeric level, texts, warning type and link. Colour goes through RawEnumAdapter, imported here
 * as ColorAdapter, while type is matched by hand against WarningType raw values. fromJson gathers
 * fields in any order and checks the required ones at the end. toJson writes them back in
 * RESPONSE_NAMES order.
 */
package app.weather

import app.weather.adapter.RawEnumAdapter as ColorAdapter
import app.weather.model.Color2
import app.weather.model.WarningType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable

internal object RiskLevelAdapter : Adapter<DayFragment.Warning> {
    /**
     * Each name's position is its branch number in the when below, so index 6 is type and index 7
     * is url.
     */
    val RESPONSE_NAMES = listOf("colorLevel", "level", "name", "description", "advice", "consequence", "type", "url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DayFragment.Warning {
        var colorLevel: Color2? = null
        var level: Int? = null
        var name: String? = null
        var description: String? = null
        var advice: String? = null
        var consequence: String? = null
        var type: WarningType? = null
        var url: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // nullable() lets a JSON null colorLevel come through as null instead of reaching
                // ColorAdapter.
                0 -> colorLevel = ColorAdapter.nullable().fromJson(reader, customScalarAdapters)
                1 -> level = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
                4 -> advice = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> consequence = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                6 -> {
                    // The search walks WarningType.values() on every read and compares rawValue
                    // with equals, so matching is case-sensitive.
                    val rawValue = reader.nextString()!!
                    // Unrecognised values map to UNKNOWN__
                    type = WarningType.values().find { it.rawValue == rawValue } ?: WarningType.UNKNOWN__
                }
                7 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // name, description and type are required, and !! throws NullPointerException if any is
        // absent. colorLevel, level, advice, consequence and url may stay null.
        return DayFragment.Warning(
                colorLevel = colorLevel,
                level = level,
                name = name!!,
                description = description!!,
                advice = advice,
                consequence = consequence,
                type = type!!,
                url = url
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DayFragment.Warning) {
        writer.name("colorLevel")
        ColorAdapter.nullable().toJson(writer, customScalarAdapters, value.colorLevel)
        writer.name("level")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.level)
        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("description")
        StringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name("advice")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.advice)
        writer.name("consequence")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.consequence)
        writer.name("type")
        // The enum's rawValue is written as a plain string. A type read as UNKNOWN__ is therefore
        // written with UNKNOWN__'s own rawValue, not the string originally received.
        writer.value(value.type.rawValue)
        writer.name("url")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
}
