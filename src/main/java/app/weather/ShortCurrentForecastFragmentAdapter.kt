/*
 * Maps the six fields of ShortCurrentForecastFragment to and from one JSON object. fromJson stores
 * each field in a nullable local as its name is selected, in whatever order the keys arrive. It
 * builds the data class only once the loop ends. toJson writes the fields back in the fixed
 * RESPONSE_NAMES order, with symbol written as its raw string.
 */
package app.weather

import app.weather.model.Symbol as WeatherSymbol
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ShortCurrentForecastFragmentAdapter : Adapter<ShortCurrentForecastFragment> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ShortCurrentForecastFragment {
    var precipitation: Double? = null
    var symbol: WeatherSymbol? = null
    var temperature: Double? = null
    var windSpeed: Double? = null
    var windDirection: Int? = null
    var gust: Double? = null

    // A key that appears twice in the input overwrites the earlier value, so the last one wins.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> precipitation = DoubleAdapter.fromJson(reader, customScalarAdapters)
        // Unknown raw values map to UNKNOWN__.
        1 -> symbol = reader.nextString()!!.let {
          // The raw string is compared with every WeatherSymbol rawValue by a linear search on
          // each call; the !! throws if nextString returns null.
          rawValue ->
          WeatherSymbol.values().find { candidate -> candidate.rawValue == rawValue } ?:
              WeatherSymbol.UNKNOWN__
        }
        2 -> temperature = DoubleAdapter.fromJson(reader, customScalarAdapters)
        3 -> windSpeed = DoubleAdapter.fromJson(reader, customScalarAdapters)
        4 -> windDirection = IntAdapter.fromJson(reader, customScalarAdapters)
        5 -> gust = DoubleAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Every field is required: any key missing from the object leaves its local null, and the
    // matching !! throws NullPointerException.
    return ShortCurrentForecastFragment(
        precipitation = precipitation!!,
        symbol = symbol!!,
        temperature = temperature!!,
        windSpeed = windSpeed!!,
        windDirection = windDirection!!,
        gust = gust!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: ShortCurrentForecastFragment) {
    writer.name("precipitation")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.precipitation)

    writer.name("symbol")
    // A symbol decoded as UNKNOWN__ writes UNKNOWN__'s rawValue here, because the fragment does
    // not keep the original string.
    writer.value(value.symbol.rawValue)

    writer.name("temperature")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.temperature)

    writer.name("windSpeed")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.windSpeed)

    writer.name("windDirection")
    IntAdapter.toJson(writer, customScalarAdapters, value.windDirection)

    writer.name("gust")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.gust)
  }

  val RESPONSE_NAMES: List<String> = listOf("precipitation", "symbol", "temperature",
      "windSpeed", "windDirection", "gust")
}
