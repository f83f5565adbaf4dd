/*
 * Converts one forecast period between JSON and ForecastPeriodFragment. fromJson fills a nullable
 * local per field while selectName matches names from RESPONSE_NAMES, then builds the fragment,
 * requiring the three times and the symbol. toJson writes all twelve fields back in the same fixed
 * order. It uses the registered DateTime scalar adapter for times, nullable number adapters for
 * the other values, and the symbol's raw string.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.weather.model.Symbol
import java.time.OffsetDateTime
import app.scalars.DateTime

object ForecastAdapter2 : Adapter<ForecastPeriodFragment> {
  /**
   * Each name's position is the index selectName returns and the branch number in fromJson.
   * Reordering or inserting a name means renumbering the when branches to match.
   */
  val RESPONSE_NAMES = listOf(
    "forecastTime",
    "startTime",
    "endTime",
    "temperature",
    "temperatureFeelslike",
    "gust",
    "humidity",
    "precipitation",
    "precipitationProbability",
    "symbol",
    "windSpeed",
    "windDirection"
  )
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ForecastPeriodFragment {
    var forecastTime: OffsetDateTime? = null
    var startTime: OffsetDateTime? = null
    var endTime: OffsetDateTime? = null
    var temperature: Double? = null
    var temperatureFeelslike: Double? = null
    var gust: Double? = null
    var humidity: Double? = null
    var precipitation: Double? = null
    var precipitationProbability: Double? = null
    var symbol: Symbol? = null
    var windSpeed: Double? = null
    var windDirection: Int? = null

    // Each pass reads one matched value, and the loop stops at the first result outside 0 to 11. A
    // name that appears twice keeps its last value.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Fails if customScalarAdapters has no adapter registered for the DateTime scalar.
        0 -> forecastTime = customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).fromJson(reader, customScalarAdapters)
        // The scalar adapter is looked up again for each time field rather than once per call.
        1 -> startTime = customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).fromJson(reader, customScalarAdapters)
        2 -> endTime = customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).fromJson(reader, customScalarAdapters)
        // NullableDoubleAdapter accepts a JSON null, which leaves the field null just as if the
        // name were absent.
        3 -> temperature = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        4 -> temperatureFeelslike = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        5 -> gust = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        6 -> humidity = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        7 -> precipitation = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        8 -> precipitationProbability = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        9 -> {
          // Unknown raw values fall back to UNKNOWN__
          val rawValue = reader.nextString()!!
          // values() lists the entries in declaration order, and the first entry whose rawValue
          // equals the string wins.
          symbol = Symbol.values().firstOrNull { it.rawValue == rawValue } ?: Symbol.UNKNOWN__
        }
        10 -> windSpeed = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        11 -> windDirection = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The !! on forecastTime, startTime, endTime and symbol throws NullPointerException when any
    // of them was never read. The other eight fields pass through as null.
    return ForecastPeriodFragment(
      forecastTime!!,
      startTime!!,
      endTime!!,
      temperature,
      temperatureFeelslike,
      gust,
      humidity,
      precipitation,
      precipitationProbability,
      symbol!!,
      windSpeed,
      windDirection
    )
  }

  /**
   * Every name is written unconditionally, so a null temperature comes out as temperature: null
   * rather than being left out. A symbol read as UNKNOWN__ writes UNKNOWN__'s own rawValue, not
   * the string that was originally received.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ForecastPeriodFragment) {
    writer.name("forecastTime")
    customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).toJson(writer, customScalarAdapters, value.forecastTime)
    writer.name("startTime")
    customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).toJson(writer, customScalarAdapters, value.startTime)
    writer.name("endTime")
    customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).toJson(writer, customScalarAdapters, value.endTime)
    writer.name("temperature")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.temperature)
    writer.name("temperatureFeelslike")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.temperatureFeelslike)
    writer.name("gust")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.gust)
    writer.name("humidity")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.humidity)
    writer.name("precipitation")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.precipitation)
    writer.name("precipitationProbability")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.precipitationProbability)
    writer.name("symbol")
    writer.value(value.symbol.rawValue)
    writer.name("windSpeed")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.windSpeed)
    writer.name("windDirection")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.windDirection)
  }
}
