/*
 * Converts the Data of ForecastByPlaceQuery, whose single field forecastByPlaceId goes through
 * ForecastGroupAdapter wrapped in obj(true).
 */
package app.forecast2

import app.db.migrations.ForecastByPlaceQuery.Data
import app.db.migrations.ForecastByPlaceQuery.ForecastByPlaceId
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

public object ForecastsQueryAdapter : Adapter<Data> {
    public val RESPONSE_NAMES: List<String> = listOf("forecastByPlaceId")

    public override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Data,
    ) {
        writer.name("forecastByPlaceId")
        // obj(true) supplies the object braces when writing and buffers the object when reading,
        // which ForecastGroupAdapter needs for its rewinds.
        ForecastGroupAdapter.obj(true).toJson(writer, customScalarAdapters, value.forecastByPlaceId)
    }

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
        var forecastByPlaceId: ForecastByPlaceId? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> forecastByPlaceId = ForecastGroupAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If forecastByPlaceId was not in the response, the !! throws NullPointerException.
        return Data(forecastByPlaceId!!)
    }
}
