/*
 * Converts a ComparisonFragment to and from JSON as two arrays, tv2Forecast and yrForecast. Each
 * array element goes to its own item adapter, wrapped by obj(true) and list(). Reading accepts the
 * two keys in either order, while writing always emits tv2Forecast first.
 */
package app.weather
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object ForecastDataAdapter : Adapter<ComparisonFragment> {
    /**
     * The index of each name here is the when-branch number in fromJson(), so reordering this list
     * swaps which adapter parses which key.
     */
    val RESPONSE_NAMES: List<String> = listOf("tv2Forecast", "yrForecast")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ComparisonFragment {
        var _tv2Forecast: List<ComparisonFragment.Tv2Forecast>? = null
        var _yrForecast: List<ComparisonFragment.YrForecast>? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _tv2Forecast = Tv2ForecastItemAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                // Each yrForecast array entry is parsed by ImageExifAdapter; an empty array gives
                // an empty list, not null.
                1 -> _yrForecast = ImageExifAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // If either key was absent, its local is still null and !! throws NullPointerException, so
        // both lists are required even though the loop accepts any order.
        return ComparisonFragment(
            tv2Forecast = _tv2Forecast!!,
            yrForecast = _yrForecast!!,
        )
    }

    /**
     * Writes only name/value pairs, so the caller must open and close the enclosing object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ComparisonFragment) {
        writer.name("tv2Forecast")
        val tv2ForecastAdapter = Tv2ForecastItemAdapter.obj(true)
        writer.beginArray()
        for (item in value.tv2Forecast) {
            tv2ForecastAdapter.toJson(writer, customScalarAdapters, item)
        }
        writer.endArray()
        writer.name("yrForecast")
        val yrForecastAdapter = ImageExifAdapter.obj(true)
        writer.beginArray()
        for (item in value.yrForecast) {
            yrForecastAdapter.toJson(writer, customScalarAdapters, item)
        }
        writer.endArray()
    }
}
