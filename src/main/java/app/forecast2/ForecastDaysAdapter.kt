package app.forecast2

import app.db.migrations.PushForecastByPlaceQuery
import app.db.migrations.PushForecastByPlaceQuery.ForecastDay
import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

/**
 * Holds the days list for one place.
 */
object ForecastDaysAdapter : a_2<PushForecastByPlaceQuery.PushForecastByPlaceId> {

    val RESPONSE_NAMES: List<String> = listOf(
        "days"
    )

    override fun a(
        writer: f_2,
        customScalarAdapters: u_2,
        value: PushForecastByPlaceQuery.PushForecastByPlaceId
    ) {
        writer.c1("days")
        // The read branch uses the same wrapper chain around ForecastDayAdapter; change both sides
        // together.
        b_2.a(b_2.d(ForecastDayAdapter, false, 1)).a(writer, customScalarAdapters,
            value.days)
    }

    override fun b(reader: e_2, customScalarAdapters: u_2):
            PushForecastByPlaceQuery.PushForecastByPlaceId {
        var _days: List<ForecastDay>? = null
        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> _days = b_2.a(b_2.d(ForecastDayAdapter, false, 1)).b(reader,
                    customScalarAdapters)
                else -> break
            }
        }
        // A response without days makes the !! throw NullPointerException.
        return PushForecastByPlaceQuery.PushForecastByPlaceId(
            days = _days!!,
        )
    }
}
