package app.weather

import app.types.DateTime
import app.weather.model.TideType
import java.time.OffsetDateTime

internal object TimeTypeAdapter : y6.a_2<DayFragment.Tide> {
    val RESPONSE_NAMES = listOf("time", "type")

    override fun b(reader: c7.e_2, customScalarAdapters: y6.u_2): DayFragment.Tide {
        var time: OffsetDateTime? = null
        var type: TideType? = null

        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> time = customScalarAdapters.d<OffsetDateTime>(DateTime.type).b(reader, customScalarAdapters)
                1 -> {
                    // A null raw value makes !! throw NullPointerException. Unknown strings are
                    // tolerated, but a missing type string is not.
                    val rawValue = reader.N()!!
                    // Unrecognised values map to UNKNOWN__
                    type = TideType.values().find { it.rawValue == rawValue } ?: TideType.UNKNOWN__
                }
                else -> break
            }
        }
        // time and type are both required. A key that never arrives makes !! throw
        // NullPointerException.
        return DayFragment.Tide(time = time!!, type = type!!)
    }

    override fun a(writer: c7.f_2, customScalarAdapters: y6.u_2, value: DayFragment.Tide) {
        writer.c1("time")
        customScalarAdapters.d<OffsetDateTime>(DateTime.type).a(writer, customScalarAdapters, value.time)
        writer.c1("type")
        // Only the enum is kept, so a tide read as UNKNOWN__ is written back as UNKNOWN__'s
        // rawValue, not the string received.
        writer.D(value.type.rawValue)
    }
}
