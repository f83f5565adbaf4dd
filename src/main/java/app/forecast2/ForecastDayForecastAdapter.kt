package app.forecast2

import app.db.migrations.PushForecastByPlaceQuery.DayForecast
import app.weather.model.Symbol
import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

/**
 * Daily values where only symbol is required and the four numbers may be null.
 */
object ForecastDayForecastAdapter : a_2<DayForecast> {

    /**
     * Positions 0 to 4 match the when branches below, so reordering names without the branches
     * swaps fields.
     */
    val RESPONSE_NAMES: List<String> = listOf(
        "maxTemperature",
        "minTemperature",
        "precipitation",
        "symbol",
        "windSpeed"
    )

    override fun a(
        writer: f_2,
        customScalarAdapters: u_2,
        value: DayForecast
    ) {
        writer.c1("maxTemperature")
        b_2.j.a(writer, customScalarAdapters, value.maxTemperature)
        writer.c1("minTemperature")
        b_2.j.a(writer, customScalarAdapters, value.minTemperature)
        writer.c1("precipitation")
        b_2.j.a(writer, customScalarAdapters, value.precipitation)
        writer.c1("symbol")
        // symbol goes out as its rawValue, the same string the read branch matches against.
        writer.D(value.symbol.rawValue)
        writer.c1("windSpeed")
        b_2.j.a(writer, customScalarAdapters, value.windSpeed)
    }

    override fun b(reader: e_2, customScalarAdapters: u_2): DayForecast {
        var _maxTemperature: Double? = null
        var _minTemperature: Double? = null
        var _precipitation: Double? = null
        var _symbol: Symbol? = null
        var _windSpeed: Double? = null
        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> _maxTemperature = b_2.j.b(reader, customScalarAdapters)
                1 -> _minTemperature = b_2.j.b(reader, customScalarAdapters)
                2 -> _precipitation = b_2.j.b(reader, customScalarAdapters)
                3 -> {
                        // A null here throws NullPointerException rather than falling back to
                        // UNKNOWN__.
                        val raw = reader.N()!!
                        // Unmatched raw values map to UNKNOWN__
                        _symbol = Symbol.values().firstOrNull { it.rawValue == raw } ?: Symbol.UNKNOWN__
                    }
                4 -> _windSpeed = b_2.j.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // Numbers missing from the response stay null; a missing symbol makes the !! throw.
        return DayForecast(
            maxTemperature = _maxTemperature,
            minTemperature = _minTemperature,
            precipitation = _precipitation,
            symbol = _symbol!!,
            windSpeed = _windSpeed,
        )
    }
}
