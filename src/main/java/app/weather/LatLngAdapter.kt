package app.weather

internal object LatLngAdapter : y6.a_2<LatLng> {
    val RESPONSE_NAMES = listOf("latitude", "longitude")

    override fun b(reader: c7.e_2, customScalarAdapters: y6.u_2): LatLng {
        var latitude: Double? = null
        var longitude: Double? = null

        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> latitude = y6.b_2.c.b(reader, customScalarAdapters)
                1 -> longitude = y6.b_2.c.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both coordinates are required. If either key never arrives, !! throws
        // NullPointerException instead of building a partial LatLng.
        return LatLng(latitude!!, longitude!!)
    }

    override fun a(writer: c7.f_2, customScalarAdapters: y6.u_2, value: LatLng) {
        writer.c1("latitude")
        y6.b_2.c.a(writer, customScalarAdapters, value.latitude)
        writer.c1("longitude")
        y6.b_2.c.a(writer, customScalarAdapters, value.longitude)
    }
}
