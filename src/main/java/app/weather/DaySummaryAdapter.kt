package app.weather

import app.weather.model.Symbol
import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

object DaySummaryAdapter : a_2<DayForecast> {
    /**
     * This order, not alphabetical order, fixes the branch numbers in b: "symbol" is 2 and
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

    override fun a(
        writer: f_2,
        customScalarAdapters: u_2,
        value: DayForecast,
    ) {
        writer.c1("maxTemperature")
        b_2.j.a(writer, customScalarAdapters, value.maxTemperature)

        writer.c1("minTemperature")
        b_2.j.a(writer, customScalarAdapters, value.minTemperature)

        writer.c1("symbol")
        writer.D(value.symbol.rawValue)

        writer.c1("precipitation")
        b_2.j.a(writer, customScalarAdapters, value.precipitation)

        writer.c1("windSpeed")
        b_2.j.a(writer, customScalarAdapters, value.windSpeed)

        writer.c1("gust")
        b_2.j.a(writer, customScalarAdapters, value.gust)

        writer.c1("windDirection")
        b_2.k.a(writer, customScalarAdapters, value.windDirection)
    }

    override fun b(reader: e_2, customScalarAdapters: u_2): DayForecast {
        var maxTemperature: Double? = null
        var minTemperature: Double? = null
        var symbol: Symbol? = null
        var precipitation: Double? = null
        var windSpeed: Double? = null
        var gust: Double? = null
        var windDirection: Int? = null
        while (true) {
            when (reader.S0(RESPONSE_FIELDS)) {
                0 -> maxTemperature = b_2.j.b(reader, customScalarAdapters)
                1 -> minTemperature = b_2.j.b(reader, customScalarAdapters)
                2 -> {
                    val __typename = reader.N()!!
                    // Unmatched strings map to UNKNOWN__, so an unlisted symbol value does not
                    // fail the read. A null string still throws.
                    symbol = Symbol.values().firstOrNull { it.rawValue == __typename } ?: Symbol.UNKNOWN__
                }

                3 -> precipitation = b_2.j.b(reader, customScalarAdapters)
                4 -> windSpeed = b_2.j.b(reader, customScalarAdapters)
                5 -> gust = b_2.j.b(reader, customScalarAdapters)
                6 -> windDirection = b_2.k.b(reader, customScalarAdapters)
                else -> break
            }
        }

        // symbol is the only required field. Every numeric value stays null when its key is
        // absent, so a day with only a symbol is accepted.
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
