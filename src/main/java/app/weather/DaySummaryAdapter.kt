/*
 * Converts a day forecast between its JSON object form and a DayForecast value, as an Apollo
 * Adapter. toJson writes the seven keys in RESPONSE_FIELDS order, and fromJson reads keys in any
 * order by matching each name against that same list and branching on its position. Neither method
 * opens or closes the JSON object itself, so the caller must already be positioned inside it.
 * Every field is optional except symbol, which must be present for fromJson to return.
 */
package app.weather

import app.weather.FullDaysFragment.DayForecast
import app.weather.model.Symbol
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object DaySummaryAdapter : Adapter<DayForecast> {
    /**
     * This order, not alphabetical order, fixes the branch numbers in fromJson: "symbol" is 2 and
     * "windDirection" is 6.
     */
    val RESPONSE_FIELDS = listOf(
        "maxTemperature",
        "minTemperature",
        "symbol",
        "precipitation",
        "windSpeed",
        "gust",
        "windDirection"
    )

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: DayForecast,
    ) {
        writer.name("maxTemperature")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.maxTemperature)

        writer.name("minTemperature")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.minTemperature)

        writer.name("symbol")
        // The symbol is written as its raw string rather than through a scalar adapter, matching
        // the plain string that fromJson reads back.
        writer.value(value.symbol.rawValue)

        writer.name("precipitation")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.precipitation)

        writer.name("windSpeed")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.windSpeed)

        writer.name("gust")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.gust)

        writer.name("windDirection")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.windDirection)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DayForecast {
        var maxTemperature: Double? = null
        var minTemperature: Double? = null
        var symbol: Symbol? = null
        var precipitation: Double? = null
        var windSpeed: Double? = null
        var gust: Double? = null
        var windDirection: Int? = null
        // Each pass consumes one key and its value; a later duplicate key overwrites the earlier
        // value, and a key absent from the object leaves its variable null. Any selectName result
        // outside 0..6 ends the loop.
        while (true) {
            when (reader.selectName(RESPONSE_FIELDS)) {
                0 -> maxTemperature = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> minTemperature = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                2 -> {
                    // A JSON null here throws at the non-null assertion, while a string that
                    // matches no entry's rawValue, such as a symbol name this enum lacks, becomes
                    // Symbol.UNKNOWN__ instead of failing.
                    val __typename = reader.nextString()!!
                    symbol = Symbol.values().firstOrNull { it.rawValue == __typename } ?: Symbol.UNKNOWN__
                }

                3 -> precipitation = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                4 -> windSpeed = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                5 -> gust = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                6 -> windDirection = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // symbol!! throws NullPointerException when the object had no "symbol" key; the other six
        // fields pass through as null when absent.
        return DayForecast(
            maxTemperature = maxTemperature,
            minTemperature = minTemperature,
            symbol = symbol!!,
            precipitation = precipitation,
            windSpeed = windSpeed,
            gust = gust,
            windDirection = windDirection
        )
    }
}
