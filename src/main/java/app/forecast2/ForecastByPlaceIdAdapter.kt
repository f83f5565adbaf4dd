package app.forecast2

import app.db.migrations.PushForecastByPlaceQuery
import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

/**
 * Root data for the forecast query, holding one forecastByPlaceId object.
 */
object ForecastByPlaceIdAdapter : a_2<PushForecastByPlaceQuery.PushForecastByPlaceData> {

    val RESPONSE_NAMES: List<String> = listOf(
        "forecastByPlaceId"
    )

    override fun a(
        writer: f_2,
        customScalarAdapters: u_2,
        value: PushForecastByPlaceQuery.PushForecastByPlaceData
    ) {
        writer.c1("forecastByPlaceId")
        // The read branch builds the same wrapper around ForecastDaysAdapter; keep the arguments
        // identical on both sides.
        b_2.d(ForecastDaysAdapter, false, 1).a(writer, customScalarAdapters,
            value.forecastByPlaceId)
    }

    override fun b(reader: e_2, customScalarAdapters: u_2):
            PushForecastByPlaceQuery.PushForecastByPlaceData {
        var _forecastByPlaceId: PushForecastByPlaceQuery.PushForecastByPlaceId? = null
        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> _forecastByPlaceId = b_2.d(ForecastDaysAdapter, false, 1).b(reader,
                    customScalarAdapters)
                else -> break
            }
        }
        // A missing forecastByPlaceId makes the !! throw NullPointerException.
        return PushForecastByPlaceQuery.PushForecastByPlaceData(
            forecastByPlaceId = _forecastByPlaceId!!,
        )
    }
}
