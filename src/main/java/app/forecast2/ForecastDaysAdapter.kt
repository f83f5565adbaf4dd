/*
 * Handles the forecastByPlaceId object of PushForecastByPlaceQuery, whose single required field
 * days is a JSON array. Each array element is an object converted by ForecastDayAdapter, and
 * ForecastByPlaceIdAdapter reaches this adapter through obj().
 */
package app.forecast2

import app.db.migrations.PushForecastByPlaceQuery
import app.db.migrations.PushForecastByPlaceQuery.Day
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object ForecastDaysAdapter : Adapter<PushForecastByPlaceQuery.ForecastByPlaceId> {

    val RESPONSE_NAMES: List<String> = listOf(
        "days"
    )

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PushForecastByPlaceQuery.ForecastByPlaceId
    ) {
        writer.name("days")
        // obj() puts each day in its own JSON object, and list() writes them as an array in list
        // order.
        ForecastDayAdapter.obj().list().toJson(writer, customScalarAdapters,
            value.days)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            PushForecastByPlaceQuery.ForecastByPlaceId {
        // An empty array yields an empty list, but a missing days key leaves this null and the !!
        // below throws.
        var _days: List<Day>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _days = ForecastDayAdapter.obj().list().fromJson(reader,
                    customScalarAdapters)
                else -> break
            }
        }
        return PushForecastByPlaceQuery.ForecastByPlaceId(
            days = _days!!,
        )
    }
}
