package app.forecast2

import app.db.migrations.ForecastByPlaceQuery.Data
import app.db.migrations.ForecastByPlaceQuery.ForecastByPlaceId
import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.u_2

/**
 * Reads and writes the single forecastByPlaceId field; the adapter built by c handles the nested
 * object.
 */
public object ForecastsQueryAdapter : a_2<Data> {
    public val RESPONSE_NAMES: List<String> = listOf("forecastByPlaceId")

    public override fun a(
        writer: f_2,
        customScalarAdapters: u_2,
        value: Data,
    ) {
        writer.c1("forecastByPlaceId")
        y6.b_2.c(ForecastGroupAdapter, true).a(writer, customScalarAdapters, value.forecastByPlaceId)
    }

    public override fun b(reader: e_2, customScalarAdapters: u_2): Data {
        var forecastByPlaceId: ForecastByPlaceId? = null
        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> forecastByPlaceId = y6.b_2.c(ForecastGroupAdapter, true).b(reader, customScalarAdapters)
                else -> break
            }
        }

        // Fails with a NullPointerException if the field never appeared.
        return Data(forecastByPlaceId!!)
    }
}
