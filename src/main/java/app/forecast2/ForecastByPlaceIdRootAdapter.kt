/*
 * Reads and writes the root data of ShortForecastByPlaceQuery: a single required forecastByPlaceId
 * field whose object is handled by ProfileDataAdapter. It has the same shape as
 * ForecastByPlaceIdAdapter but uses the other query's types.
 */
package app.forecast2

import app.db.migrations.ShortForecastByPlaceQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object ForecastByPlaceIdRootAdapter : Adapter<ShortForecastByPlaceQuery.Data> {

    val RESPONSE_NAMES: List<String> = listOf(
        "forecastByPlaceId"
    )

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ShortForecastByPlaceQuery.Data
    ) {
        writer.name("forecastByPlaceId")
        // obj(true) buffers the nested object, which lets the inner adapter rewind over it. The
        // read branch uses the same wrapper, so both directions agree.
        ProfileDataAdapter.obj(true).toJson(writer, customScalarAdapters,
            value.forecastByPlaceId)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            ShortForecastByPlaceQuery.Data {
        // This is left null when the field is missing, and the !! in the constructor call then
        // throws instead of building partial data.
        var _forecastByPlaceId: ShortForecastByPlaceQuery.ForecastByPlaceId? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _forecastByPlaceId = ProfileDataAdapter.obj(true).fromJson(reader,
                    customScalarAdapters)
                else -> break
            }
        }
        return ShortForecastByPlaceQuery.Data(
            forecastByPlaceId = _forecastByPlaceId!!,
        )
    }
}
