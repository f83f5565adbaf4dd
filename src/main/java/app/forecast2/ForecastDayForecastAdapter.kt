/*
 * Converts the per-day forecast values: four nullable doubles and a required symbol enum that is
 * stored in JSON as its raw string. toJson writes the five fields in a fixed order. fromJson
 * gathers them in any order through selectName before building a DayForecast.
 */
package app.forecast2

import app.db.migrations.PushForecastByPlaceQuery.DayForecast
import app.weather.model.Symbol
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ForecastDayForecastAdapter : Adapter<DayForecast> {

    /**
     * The position of each name is the index that the when in fromJson switches on. Reordering
     * this list requires renumbering those branches, for example windSpeed at 4.
     */
    val RESPONSE_NAMES: List<String> = listOf(
        "maxTemperature",
        "minTemperature",
        "precipitation",
        "symbol",
        "windSpeed"
    )

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: DayForecast
    ) {
        writer.name("maxTemperature")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.maxTemperature)
        writer.name("minTemperature")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.minTemperature)
        writer.name("precipitation")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.precipitation)
        writer.name("symbol")
        // The symbol is written as its rawValue string, the same form the read branch matches
        // against.
        writer.value(value.symbol.rawValue)
        writer.name("windSpeed")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.windSpeed)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DayForecast {
        // Each double starts as null and stays null when its key is absent or holds JSON null. So
        // a day may carry, for example, only maxTemperature and symbol.
        var _maxTemperature: Double? = null
        var _minTemperature: Double? = null
        var _precipitation: Double? = null
        var _symbol: Symbol? = null
        var _windSpeed: Double? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _maxTemperature = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> _minTemperature = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                2 -> _precipitation = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                3 -> {
                        // A JSON null is not accepted here; a present symbol key needs a string
                        // value.
                        val raw = reader.nextString()!!
                        // Unmatched raw values map to UNKNOWN__
                        _symbol = Symbol.values().firstOrNull { it.rawValue == raw } ?: Symbol.UNKNOWN__
                    }
                4 -> _windSpeed = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // symbol is the only required field: _symbol!! throws when no symbol key was read.
        return DayForecast(
            maxTemperature = _maxTemperature,
            minTemperature = _minTemperature,
            precipitation = _precipitation,
            symbol = _symbol!!,
            windSpeed = _windSpeed,
        )
    }
}
