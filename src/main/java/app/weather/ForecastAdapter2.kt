package app.weather

import app.json.JsonReader
import app.json.JsonWriter
import app.store.Adapter
import app.store.Adapters
import app.store.CustomScalarAdapters
import app.weather.model.Symbol
import java.time.OffsetDateTime
import splitinstall.UiHelpers

/**
 * Maps a forecast period field by field. forecastTime, startTime, endTime and symbol are required;
 * every other value may be null.
 */
object ForecastAdapter2 : Adapter<ForecastPeriod> {
  /**
   * selectName returns indices in this order, so the when branches below must stay in step with
   * this list.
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
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ForecastPeriod {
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

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Fails if customScalarAdapters has no adapter registered for the dateTimeType scalar.
        0 -> forecastTime = customScalarAdapters.checkNotNull(UiHelpers.dateTimeType).fromJson(reader, customScalarAdapters)
        1 -> startTime = customScalarAdapters.checkNotNull(UiHelpers.dateTimeType).fromJson(reader, customScalarAdapters)
        2 -> endTime = customScalarAdapters.checkNotNull(UiHelpers.dateTimeType).fromJson(reader, customScalarAdapters)
        3 -> temperature = Adapters.doubleAdapter.fromJson(reader, customScalarAdapters)
        4 -> temperatureFeelslike = Adapters.doubleAdapter.fromJson(reader, customScalarAdapters)
        5 -> gust = Adapters.doubleAdapter.fromJson(reader, customScalarAdapters)
        6 -> humidity = Adapters.doubleAdapter.fromJson(reader, customScalarAdapters)
        7 -> precipitation = Adapters.doubleAdapter.fromJson(reader, customScalarAdapters)
        8 -> precipitationProbability = Adapters.doubleAdapter.fromJson(reader, customScalarAdapters)
        // A null symbol string throws NullPointerException instead of falling back to UNKNOWN__.
        9 -> {
          // Unknown raw values fall back to UNKNOWN__
          val rawValue = reader.nextString()!!
          symbol = Symbol.values().firstOrNull { it.rawValue == rawValue } ?: Symbol.UNKNOWN__
        }
        10 -> windSpeed = Adapters.doubleAdapter.fromJson(reader, customScalarAdapters)
        11 -> windDirection = Adapters.intAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing forecastTime, startTime, endTime or symbol throws NullPointerException here.
    // Optional fields that were absent stay null.
    return ForecastPeriod(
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
   * Writes the fields in the same order as RESPONSE_NAMES.
   */
  override fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ForecastPeriod) {
    writer.name("forecastTime")
    customScalarAdapters.checkNotNull(UiHelpers.dateTimeType).write(writer, customScalarAdapters, value.forecastTime)
    writer.name("startTime")
    customScalarAdapters.checkNotNull(UiHelpers.dateTimeType).write(writer, customScalarAdapters, value.startTime)
    writer.name("endTime")
    customScalarAdapters.checkNotNull(UiHelpers.dateTimeType).write(writer, customScalarAdapters, value.endTime)
    writer.name("temperature")
    Adapters.doubleAdapter.write(writer, customScalarAdapters, value.temperature)
    writer.name("temperatureFeelslike")
    Adapters.doubleAdapter.write(writer, customScalarAdapters, value.temperatureFeelslike)
    writer.name("gust")
    Adapters.doubleAdapter.write(writer, customScalarAdapters, value.gust)
    writer.name("humidity")
    Adapters.doubleAdapter.write(writer, customScalarAdapters, value.humidity)
    writer.name("precipitation")
    Adapters.doubleAdapter.write(writer, customScalarAdapters, value.precipitation)
    writer.name("precipitationProbability")
    Adapters.doubleAdapter.write(writer, customScalarAdapters, value.precipitationProbability)
    writer.name("symbol")
    // The symbol is written as its raw value. A symbol read as UNKNOWN__ is therefore written with
    // UNKNOWN__'s raw value, not the string that was read.
    writer.value(value.symbol.rawValue)
    writer.name("windSpeed")
    Adapters.doubleAdapter.write(writer, customScalarAdapters, value.windSpeed)
    writer.name("windDirection")
    Adapters.intAdapter.write(writer, customScalarAdapters, value.windDirection)
  }
}
