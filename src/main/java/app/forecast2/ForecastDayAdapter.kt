package app.forecast2

import app.db.migrations.PushForecastByPlaceQuery.DayForecast
import app.db.migrations.PushForecastByPlaceQuery.ForecastDay
import app.weather.model.Date2
import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2
import java.time.LocalDate

/**
 * One forecast day, with a required date and an optional dayForecast.
 */
object ForecastDayAdapter : a_2<ForecastDay> {

    val RESPONSE_NAMES: List<String> = listOf(
        "date",
        "dayForecast"
    )

    override fun a(
        writer: f_2,
        customScalarAdapters: u_2,
        value: ForecastDay
    ) {
        writer.c1("date")
        // date goes through the adapter registered for Date2.type in customScalarAdapters, and the
        // read branch looks up the same type.
        customScalarAdapters.d<LocalDate>(Date2.type).a(writer, customScalarAdapters, value.date)
        writer.c1("dayForecast")
        b_2.b(b_2.d(ForecastDayForecastAdapter, false, 1)).a(writer,
            customScalarAdapters, value.dayForecast)
    }

    override fun b(reader: e_2, customScalarAdapters: u_2): ForecastDay {
        var _date: LocalDate? = null
        var _dayForecast: DayForecast? = null
        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> _date = customScalarAdapters.d<LocalDate>(Date2.type).b(reader, customScalarAdapters)
                1 -> _dayForecast =
                    b_2.b(b_2.d(ForecastDayForecastAdapter, false, 1)).b(reader,
                        customScalarAdapters)
                else -> break
            }
        }
        // An absent date throws NullPointerException, while an absent dayForecast stays null.
        return ForecastDay(
            date = _date!!,
            dayForecast = _dayForecast,
        )
    }
}
