/*
 * Converts Tv2ComparisonForecastPeriodFragment to and from JSON field by field. fromJson collects
 * each recognised key into a nullable local in whatever order the keys arrive, then builds the
 * fragment. startTime, endTime and symbol are required, while the four measurements stay nullable.
 * Timestamps go through the adapter registered in customScalarAdapters for the DateTime scalar, so
 * that adapter has to be registered for both reading and writing. toJson writes all seven keys in
 * the fixed list order and emits JSON null for absent measurements.
 */
package app.weather

import app.scalars.DateTime
import app.weather.model.Symbol
import java.time.OffsetDateTime
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object Tv2ComparisonForecastPeriodAdapter : Adapter<Tv2ComparisonForecastPeriodFragment> {
    /**
     * Each branch index in fromJson() is the position of its name in this list, so the order matters.
     */
    val RESPONSE_NAMES: List<String> = listOf(
        "startTime",
        "endTime",
        "temperature",
        "precipitation",
        "windDirection",
        "windSpeed",
        "symbol",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Tv2ComparisonForecastPeriodFragment {
        var _startTime: OffsetDateTime? = null
        var _endTime: OffsetDateTime? = null
        var _temperature: Double? = null
        var _precipitation: Double? = null
        var _windDirection: Int? = null
        var _windSpeed: Double? = null
        var _symbol: Symbol? = null

        loop@ while (true) {
            // A key repeated in the object simply overwrites the earlier value, since each branch
            // only assigns its local.
            when (reader.selectName(RESPONSE_NAMES)) {
                // responseAdapterFor looks the DateTime adapter up on every call; the same lookup
                // happens for endTime and again in toJson().
                0 -> _startTime = customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).fromJson(reader, customScalarAdapters)
                1 -> _endTime = customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).fromJson(reader, customScalarAdapters)
                2 -> _temperature = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                3 -> _precipitation = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                4 -> _windDirection = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                5 -> _windSpeed = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                6 -> {
                    // A null symbol throws here, so symbol is required like the timestamps. An
                    // unmatched string is kept only as UNKNOWN__, so the original text is lost and
                    // toJson() writes back UNKNOWN__'s rawValue instead.
                    val symbolStr = reader.nextString()!!
                    // Raw values without a matching constant fall back to UNKNOWN__
                    _symbol = Symbol.values().find { it.rawValue == symbolStr } ?: Symbol.UNKNOWN__
                }

                else -> break@loop
            }
        }

        // An absent startTime, endTime or symbol throws NullPointerException here, while an absent
        // temperature, precipitation, windDirection or windSpeed just stays null.
        return Tv2ComparisonForecastPeriodFragment(
            startTime = _startTime!!,
            endTime = _endTime!!,
            temperature = _temperature,
            precipitation = _precipitation,
            windDirection = _windDirection,
            windSpeed = _windSpeed,
            symbol = _symbol!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Tv2ComparisonForecastPeriodFragment) {
        writer.name("startTime")
        customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).toJson(writer, customScalarAdapters, value.startTime)
        writer.name("endTime")
        customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).toJson(writer, customScalarAdapters, value.endTime)
        writer.name("temperature")
        // NullableDoubleAdapter writes JSON null when the property is null, so every key is
        // present in the output.
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.temperature)
        writer.name("precipitation")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.precipitation)
        writer.name("windDirection")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.windDirection)
        writer.name("windSpeed")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.windSpeed)
        writer.name("symbol")
        // symbol is written as a plain string through writer.value, the counterpart of the
        // nextString() read, rather than through an adapter.
        writer.value(value.symbol.rawValue)
    }
}
