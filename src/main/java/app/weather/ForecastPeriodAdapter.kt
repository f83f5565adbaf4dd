/*
 * Reads and writes the JSON object for a current forecast as a CurrentForecastFragment, as an
 * Apollo Adapter. toJson emits the ten keys in RESPONSE_FIELDS order, and fromJson matches each
 * incoming name to its index in that list, so key order in the input does not matter. Scalars go
 * through Apollo's built-in adapters, except symbol, which is a raw string mapped onto the Symbol
 * enum, and time, whose OffsetDateTime conversion comes from the DateTime adapter held in
 * customScalarAdapters. Only nowcasting and precipitationProbability may be missing or null; all
 * other fields are required.
 */
package app.weather

import app.weather.model.Symbol
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import java.time.OffsetDateTime
import app.scalars.DateTime

object ForecastPeriodAdapter : Adapter<CurrentForecastFragment> {
    /**
     * Keys are alphabetical here, and the when branches in fromJson use these positions: "symbol"
     * is 4, "time" is 7 and "windSpeed" is 9, so reordering the list means renumbering them.
     */
    val RESPONSE_FIELDS = listOf(
        "gust",
        "nowcasting",
        "precipitation",
        "precipitationProbability",
        "symbol",
        "temperature",
        "temperatureFeelsLike",
        "time",
        "windDirection",
        "windSpeed"
    )

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CurrentForecastFragment,
    ) {
        writer.name("gust")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.gust)

        writer.name("nowcasting")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.nowcasting)

        writer.name("precipitation")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.precipitation)

        writer.name("precipitationProbability")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.precipitationProbability)

        writer.name("symbol")
        writer.value(value.symbol.rawValue)

        writer.name("temperature")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.temperature)

        writer.name("temperatureFeelsLike")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.temperatureFeelsLike)

        writer.name("time")
        // The DateTime scalar adapter is looked up from customScalarAdapters on each call, so the
        // string form of time depends on the adapter the caller registered; fromJson uses the same
        // lookup.
        customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).toJson(writer, customScalarAdapters, value.time)

        writer.name("windDirection")
        IntAdapter.toJson(writer, customScalarAdapters, value.windDirection)

        writer.name("windSpeed")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.windSpeed)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentForecastFragment {
        var gust: Double? = null
        var nowcasting: String? = null
        var precipitation: Double? = null
        var precipitationProbability: Double? = null
        var symbol: Symbol? = null
        var temperature: Double? = null
        var temperatureFeelsLike: Double? = null
        var time: OffsetDateTime? = null
        var windDirection: Int? = null
        var windSpeed: Double? = null
        while (true) {
            // Each match reads exactly one value; duplicate keys overwrite, and any result outside
            // 0..9 breaks out of the loop.
            when (reader.selectName(RESPONSE_FIELDS)) {
                0 -> gust = DoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> nowcasting = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> precipitation = DoubleAdapter.fromJson(reader, customScalarAdapters)
                3 -> precipitationProbability = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                4 -> {
                    // A JSON null throws at the assertion; an unmatched raw string maps to
                    // Symbol.UNKNOWN__ rather than failing.
                    val __typename = reader.nextString()!!
                    symbol = Symbol.values().firstOrNull { it.rawValue == __typename } ?: Symbol.UNKNOWN__
                }

                5 -> temperature = DoubleAdapter.fromJson(reader, customScalarAdapters)
                6 -> temperatureFeelsLike = DoubleAdapter.fromJson(reader, customScalarAdapters)
                7 -> time = customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).fromJson(reader, customScalarAdapters)
                8 -> windDirection = IntAdapter.fromJson(reader, customScalarAdapters)
                9 -> windSpeed = DoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Each !! throws NullPointerException when its key never appeared, for example an object
        // lacking "time"; nowcasting and precipitationProbability stay null instead.
        return CurrentForecastFragment(
            gust = gust!!,
            nowcasting = nowcasting,
            precipitation = precipitation!!,
            precipitationProbability = precipitationProbability,
            symbol = symbol!!,
            temperature = temperature!!,
            temperatureFeelsLike = temperatureFeelsLike!!,
            time = time!!,
            windDirection = windDirection!!,
            windSpeed = windSpeed!!
        )
    }
}
