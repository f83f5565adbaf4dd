/*
 * Maps the daily summary, DayForecast, to and from JSON. fromJson fills one local variable per
 * name in RESPONSE_NAMES, using nullable adapters for numbers and the DateTime scalar adapter for
 * sun times. It returns once selectName gives an index outside 0 to 12. symbol and tide are the
 * only required fields. toJson writes all thirteen names in list order, including nulls.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.scalars.DateTime
import app.weather.DayFragment.DayForecast
import app.weather.model.Symbol as WeatherSymbol
import java.time.OffsetDateTime

object WeatherStepAdapter : Adapter<DayForecast> {
    /**
     * The index of each name selects its branch in fromJson, so reordering this list means
     * renumbering every branch.
     */
    val RESPONSE_NAMES = listOf(
        "humidity",
        "maxTemperature",
        "minTemperature",
        "precipitation",
        "sunDown",
        "sunUp",
        "symbol",
        "tide",
        "uvLevel",
        "visibilityMeters",
        "windDirection",
        "windSpeed",
        "gust",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DayForecast {
        var humidity: Double? =
            null
        var maxTemperature: Double? =
            null
        var minTemperature: Double? =
            null
        var precipitation: Double? =
            null
        var sunDown: OffsetDateTime? =
            null
        var sunUp: OffsetDateTime? =
            null
        var symbol: WeatherSymbol? =
            null
        var tide: List<DayFragment.Tide>? =
            null
        var uvLevel: Double? =
            null
        var visibilityMeters: Int? =
            null
        var windDirection: Int? =
            null
        var windSpeed: Double? =
            null
        var gust: Double? =
            null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> humidity = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> maxTemperature = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                2 -> minTemperature = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                3 -> precipitation = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                // The OffsetDateTime adapter is looked up in customScalarAdapters by
                // DateTime.descriptor on each call. The nullable() wrapper lets a JSON null become
                // a null sunDown.
                4 -> sunDown = customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).nullable()
                    .fromJson(reader, customScalarAdapters)
                5 -> sunUp = customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).nullable()
                    .fromJson(reader, customScalarAdapters)
                6 -> {
                    // symbol is read as a raw string, so a JSON null here fails at the !! instead
                    // of yielding a null symbol.
                    val rawValue = reader.nextString()!!
                    // An unrecognized string maps to UNKNOWN__. For example, a symbol value not
                    // listed in WeatherSymbol decodes as UNKNOWN__ instead of failing. The lookup
                    // scans values() linearly on every read.
                    symbol = WeatherSymbol.values().find { it.rawValue == rawValue } ?: WeatherSymbol.UNKNOWN__
                }
                // tide has no nullable wrapper, so its value must be an array of objects. An
                // absent tide field is caught by tide!! when the result is built.
                7 -> tide = TimeTypeAdapter.obj(false).list().fromJson(reader, customScalarAdapters)
                8 -> uvLevel = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                9 -> visibilityMeters = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                10 -> windDirection = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                11 -> windSpeed = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                12 -> gust = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> {
                    // The numeric fields, sunDown and sunUp remain null when absent. A missing
                    // symbol or tide throws a NullPointerException at the !!.
                    return DayForecast(
                        humidity = humidity,
                        maxTemperature = maxTemperature,
                        minTemperature = minTemperature,
                        precipitation = precipitation,
                        sunDown = sunDown,
                        sunUp = sunUp,
                        symbol = symbol!!,
                        tide = tide!!,
                        uvLevel = uvLevel,
                        visibilityMeters = visibilityMeters,
                        windDirection = windDirection,
                        windSpeed = windSpeed,
                        gust = gust,
                    )
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DayForecast) {
        writer.name("humidity")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.humidity)
        writer.name("maxTemperature")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.maxTemperature)
        writer.name("minTemperature")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.minTemperature)
        writer.name("precipitation")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.precipitation)
        writer.name("sunDown")
        customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).nullable()
            .toJson(writer, customScalarAdapters, value.sunDown)
        writer.name("sunUp")
        customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).nullable()
            .toJson(writer, customScalarAdapters, value.sunUp)
        writer.name("symbol")
        // The enum's rawValue is written. For a value decoded as UNKNOWN__, this writes
        // UNKNOWN__'s own rawValue, not the string that was originally received.
        writer.value(value.symbol.rawValue)
        writer.name("tide")
        // Writes the tide list without a nullable wrapper, so this path requires value.tide to be
        // non-null, as the DayForecast type enforces.
        TimeTypeAdapter.obj(false).list()
            .toJson(writer, customScalarAdapters, value.tide)
        writer.name("uvLevel")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.uvLevel)
        writer.name("visibilityMeters")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.visibilityMeters)
        writer.name("windDirection")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.windDirection)
        writer.name("windSpeed")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.windSpeed)
        writer.name("gust")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.gust)
    }

}
