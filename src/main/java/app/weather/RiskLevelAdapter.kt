package app.weather

import app.weather.adapter.ColorAdapter
import app.weather.model.Color2
import app.weather.model.WarningType

internal object RiskLevelAdapter : y6.a_2<DayFragment.Warning> {
    /**
     * The branch numbers follow this list. "type" is index 6 and is read as an enum rather than
     * through a scalar adapter, so reordering means moving that branch too.
     */
    val RESPONSE_NAMES = listOf("colorLevel", "level", "name", "description", "advice", "consequence", "type", "url")

    override fun b(reader: c7.e_2, customScalarAdapters: y6.u_2): DayFragment.Warning {
        var colorLevel: Color2? = null
        var level: Int? = null
        var name: String? = null
        var description: String? = null
        var advice: String? = null
        var consequence: String? = null
        var type: WarningType? = null
        var url: String? = null

        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> colorLevel = y6.b_2.b(ColorAdapter).b(reader, customScalarAdapters)
                1 -> level = y6.b_2.k.b(reader, customScalarAdapters)
                2 -> name = y6.b_2.a.b(reader, customScalarAdapters)
                3 -> description = y6.b_2.a.b(reader, customScalarAdapters)
                4 -> advice = y6.b_2.i.b(reader, customScalarAdapters)
                5 -> consequence = y6.b_2.i.b(reader, customScalarAdapters)
                6 -> {
                    // !! throws NullPointerException on a null raw value. Only unrecognised
                    // strings fall back to UNKNOWN__.
                    val rawValue = reader.N()!!
                    // Unrecognised values map to UNKNOWN__
                    type = WarningType.values().find { it.rawValue == rawValue } ?: WarningType.UNKNOWN__
                }
                7 -> url = y6.b_2.i.b(reader, customScalarAdapters)
                else -> break
            }
        }

        // name, description and type are required, and !! throws if any never arrived. colorLevel,
        // level, advice, consequence and url may stay null. A key seen twice keeps its last value.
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

    override fun a(writer: c7.f_2, customScalarAdapters: y6.u_2, value: DayFragment.Warning) {
        writer.c1("colorLevel")
        y6.b_2.b(ColorAdapter).a(writer, customScalarAdapters, value.colorLevel)
        writer.c1("level")
        y6.b_2.k.a(writer, customScalarAdapters, value.level)
        writer.c1("name")
        y6.b_2.a.a(writer, customScalarAdapters, value.name)
        writer.c1("description")
        y6.b_2.a.a(writer, customScalarAdapters, value.description)
        writer.c1("advice")
        y6.b_2.i.a(writer, customScalarAdapters, value.advice)
        writer.c1("consequence")
        y6.b_2.i.a(writer, customScalarAdapters, value.consequence)
        writer.c1("type")
        // A warning read as UNKNOWN__ is written back with UNKNOWN__'s rawValue. The unrecognised
        // string received is not kept.
        writer.D(value.type.rawValue)
        writer.c1("url")
        y6.b_2.i.a(writer, customScalarAdapters, value.url)
    }
}
