package app.forecast2

import app.db.migrations.ShortForecastByPlaceQuery
import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

/**
 * Root data for the short forecast query; the inner object is mapped by ProfileDataAdapter.
 */
object ForecastByPlaceIdRootAdapter : a_2<ShortForecastByPlaceQuery.ShortForecastByPlaceData> {

    val RESPONSE_NAMES: List<String> = listOf(
        "forecastByPlaceId"
    )

    override fun a(
        writer: f_2,
        customScalarAdapters: u_2,
        value: ShortForecastByPlaceQuery.ShortForecastByPlaceData
    ) {
        writer.c1("forecastByPlaceId")
        // The read branch wraps ProfileDataAdapter the same way, so keep the two in step.
        b_2.c(ProfileDataAdapter, true).a(writer, customScalarAdapters,
            value.forecastByPlaceId)
    }

    override fun b(reader: e_2, customScalarAdapters: u_2):
            ShortForecastByPlaceQuery.ShortForecastByPlaceData {
        var _forecastByPlaceId: ShortForecastByPlaceQuery.ShortForecastByPlaceId? = null
        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> _forecastByPlaceId = b_2.c(ProfileDataAdapter, true).b(reader,
                    customScalarAdapters)
                else -> break
            }
        }
        // An absent forecastByPlaceId throws NullPointerException at the !!.
        return ShortForecastByPlaceQuery.ShortForecastByPlaceData(
            forecastByPlaceId = _forecastByPlaceId!!,
        )
    }
}
