package app.weather

import app.type.DateTime
import app.weather.model.Symbol
import java.time.OffsetDateTime

object Tv2ComparisonForecastPeriodAdapter : y6.a_2<Tv2ComparisonForecastPeriodFragment> {
    /**
     * Each branch index in b() is the position of its name in this list, so the order matters.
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

    override fun b(reader: c7.e_2, customScalarAdapters: y6.u_2): Tv2ComparisonForecastPeriodFragment {
        var _startTime: OffsetDateTime? = null
        var _endTime: OffsetDateTime? = null
        var _temperature: Double? = null
        var _precipitation: Double? = null
        var _windDirection: Int? = null
        var _windSpeed: Double? = null
        var _symbol: Symbol? = null

        loop@ while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> _startTime = customScalarAdapters.d<OffsetDateTime>(DateTime.type).b(reader, customScalarAdapters)
                1 -> _endTime = customScalarAdapters.d<OffsetDateTime>(DateTime.type).b(reader, customScalarAdapters)
                2 -> _temperature = y6.b_2.j.b(reader, customScalarAdapters)
                3 -> _precipitation = y6.b_2.j.b(reader, customScalarAdapters)
                4 -> _windDirection = y6.b_2.k.b(reader, customScalarAdapters)
                5 -> _windSpeed = y6.b_2.j.b(reader, customScalarAdapters)
                6 -> {
                    // A null symbol throws here, so symbol is required like the timestamps. An
                    // unmatched string is kept only as UNKNOWN__, so the original text is lost and
                    // a() writes back UNKNOWN__'s rawValue instead.
                    val symbolStr = reader.N()!!
                    // Raw values without a matching constant fall back to UNKNOWN__
                    _symbol = Symbol.values().find { it.rawValue == symbolStr } ?: Symbol.UNKNOWN__
                }

                else -> break@loop
            }
        }

        // Timestamps and symbol must be present or !! throws, while the four weather values stay
        // null when absent.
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

    /**
     * Every field name is written in RESPONSE_NAMES order, even when its value is null.
     */
    override fun a(writer: c7.f_2, customScalarAdapters: y6.u_2, value: Tv2ComparisonForecastPeriodFragment) {
        writer.c1("startTime")
        customScalarAdapters.d<OffsetDateTime>(DateTime.type).a(writer, customScalarAdapters, value.startTime)
        writer.c1("endTime")
        customScalarAdapters.d<OffsetDateTime>(DateTime.type).a(writer, customScalarAdapters, value.endTime)
        writer.c1("temperature")
        y6.b_2.j.a(writer, customScalarAdapters, value.temperature)
        writer.c1("precipitation")
        y6.b_2.j.a(writer, customScalarAdapters, value.precipitation)
        writer.c1("windDirection")
        y6.b_2.k.a(writer, customScalarAdapters, value.windDirection)
        writer.c1("windSpeed")
        y6.b_2.j.a(writer, customScalarAdapters, value.windSpeed)
        writer.c1("symbol")
        writer.D(value.symbol.rawValue)
    }
}
