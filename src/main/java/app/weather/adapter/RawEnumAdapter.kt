package app.weather.adapter

import app.weather.model.Color2
import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.u_2

object RawEnumAdapter : a_2<Color2> {
    override fun a(writer: f_2, customScalarAdapters: u_2, value: Color2) {
        writer.D(value.rawValue)
    }

    override fun b(reader: e_2, customScalarAdapters: u_2): Color2 {
        val parsedData = reader.N()!!
        // A raw value that matches no constant decodes to UNKNOWN__ rather than failing.
        return Color2.values().firstOrNull { it.rawValue == parsedData } ?: Color2.UNKNOWN__
    }
}
