package app.weather

import app.weather.model.Symbol
import c7.e_2
import c7.f_2
import java.time.OffsetDateTime
import splitinstall.UiHelpers
import app.store.a_2
import app.store.b_2
import app.store.u_2

object ForecastPeriodAdapter : a_2<CurrentForecastFragment> {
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

    override fun a(
        writer: f_2,
        customScalarAdapters: u_2,
        value: CurrentForecastFragment,
    ) {
        writer.c1("gust")
        b_2.c.a(writer, customScalarAdapters, value.gust)

        writer.c1("nowcasting")
        b_2.i.a(writer, customScalarAdapters, value.nowcasting)

        writer.c1("precipitation")
        b_2.c.a(writer, customScalarAdapters, value.precipitation)

        writer.c1("precipitationProbability")
        b_2.j.a(writer, customScalarAdapters, value.precipitationProbability)

        writer.c1("symbol")
        // Written as its rawValue. A value read as UNKNOWN__ writes UNKNOWN__'s own rawValue, not
        // the string that was originally received.
        writer.D(value.symbol.rawValue)

        writer.c1("temperature")
        b_2.c.a(writer, customScalarAdapters, value.temperature)

        writer.c1("temperatureFeelsLike")
        b_2.c.a(writer, customScalarAdapters, value.temperatureFeelsLike)

        writer.c1("time")
        customScalarAdapters.d<OffsetDateTime>(UiHelpers.dateTimeType).a(writer, customScalarAdapters, value.time)

        writer.c1("windDirection")
        b_2.b.a(writer, customScalarAdapters, value.windDirection)

        writer.c1("windSpeed")
        b_2.c.a(writer, customScalarAdapters, value.windSpeed)
    }

    override fun b(reader: e_2, customScalarAdapters: u_2): CurrentForecastFragment {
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
            // Branch numbers are positions in RESPONSE_FIELDS: "gust" is 0 and "windSpeed" is 9.
            // Any other index ends the loop, and a repeated key keeps its last value.
            when (reader.S0(RESPONSE_FIELDS)) {
                0 -> gust = b_2.c.b(reader, customScalarAdapters)
                1 -> nowcasting = b_2.i.b(reader, customScalarAdapters)
                2 -> precipitation = b_2.c.b(reader, customScalarAdapters)
                3 -> precipitationProbability = b_2.j.b(reader, customScalarAdapters)
                4 -> {
                    // A null symbol string throws here. A string that matches no Symbol.rawValue
                    // becomes UNKNOWN__ instead of failing the whole read.
                    val __typename = reader.N()!!
                    symbol = Symbol.values().firstOrNull { it.rawValue == __typename } ?: Symbol.UNKNOWN__
                }

                5 -> temperature = b_2.c.b(reader, customScalarAdapters)
                6 -> temperatureFeelsLike = b_2.c.b(reader, customScalarAdapters)
                7 -> time = customScalarAdapters.d<OffsetDateTime>(UiHelpers.dateTimeType).b(reader, customScalarAdapters)
                8 -> windDirection = b_2.b.b(reader, customScalarAdapters)
                9 -> windSpeed = b_2.c.b(reader, customScalarAdapters)
                else -> break
            }
        }

        // Only nowcasting and precipitationProbability may be null. Any other missing field throws
        // NullPointerException, including symbol when its key never arrived.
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
