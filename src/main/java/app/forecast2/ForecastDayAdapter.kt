/*
 * Maps one day entry of the PushForecastByPlaceQuery forecast: a date handled through a custom
 * scalar adapter for LocalDate, plus an optional dayForecast object handled by
 * ForecastDayForecastAdapter. ForecastDaysAdapter applies this adapter to each element of the days
 * list.
 */
package app.forecast2

import app.db.migrations.PushForecastByPlaceQuery.DayForecast
import app.db.migrations.PushForecastByPlaceQuery.Day
import app.weather.model.Date2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import java.time.LocalDate

object ForecastDayAdapter : Adapter<Day> {

    val RESPONSE_NAMES: List<String> = listOf(
        "date",
        "dayForecast"
    )

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Day
    ) {
        writer.name("date")
        // date goes through the adapter registered for Date2.descriptor in customScalarAdapters, and the
        // read branch looks up the same type.
        customScalarAdapters.responseAdapterFor<LocalDate>(Date2.descriptor).toJson(writer, customScalarAdapters, value.date)
        writer.name("dayForecast")
        // nullable() lets dayForecast be JSON null, and obj() puts its fields in a nested object.
        ForecastDayForecastAdapter.obj().nullable().toJson(writer,
            customScalarAdapters, value.dayForecast)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Day {
        // date is required: if the key never appears, _date!! throws NullPointerException.
        var _date: LocalDate? = null
        // This may stay null, either from a JSON null or from an absent key, and is passed on as
        // is.
        var _dayForecast: DayForecast? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // This must use the same descriptor and LocalDate type as toJson, or a written day
                // could not be read back.
                0 -> _date = customScalarAdapters.responseAdapterFor<LocalDate>(Date2.descriptor).fromJson(reader, customScalarAdapters)
                1 -> _dayForecast =
                    ForecastDayForecastAdapter.obj().nullable().fromJson(reader,
                        customScalarAdapters)
                else -> break
            }
        }
        return Day(
            date = _date!!,
            dayForecast = _dayForecast,
        )
    }
}
