/*
 * Converts the root data of PushForecastByPlaceQuery to and from JSON. It holds one required
 * field, forecastByPlaceId, whose object is handed to ForecastDaysAdapter, which in turn reaches
 * ForecastDayAdapter and then ForecastDayForecastAdapter.
 */
package app.forecast2

import app.db.migrations.PushForecastByPlaceQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object ForecastByPlaceIdAdapter : Adapter<PushForecastByPlaceQuery.Data> {

    val RESPONSE_NAMES: List<String> = listOf(
        "forecastByPlaceId"
    )

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PushForecastByPlaceQuery.Data
    ) {
        writer.name("forecastByPlaceId")
        // obj() writes the value inside its own nested JSON object. There is no nullable()
        // wrapper, so forecastByPlaceId must be an object, never JSON null.
        ForecastDaysAdapter.obj().toJson(writer, customScalarAdapters,
            value.forecastByPlaceId)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            PushForecastByPlaceQuery.Data {
        // This stays null until the field is seen. The !! below throws NullPointerException when
        // the response lacks forecastByPlaceId.
        var _forecastByPlaceId: PushForecastByPlaceQuery.ForecastByPlaceId? = null
        while (true) {
            // Index 0 is the only match, so the loop ends once selectName reports anything else,
            // such as the end of the object.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _forecastByPlaceId = ForecastDaysAdapter.obj().fromJson(reader,
                    customScalarAdapters)
                else -> break
            }
        }
        return PushForecastByPlaceQuery.Data(
            forecastByPlaceId = _forecastByPlaceId!!,
        )
    }
}
