package app.weather

import app.store.Adapter
import app.store.CustomScalarAdapters
import app.store.ScalarAdapters.DOUBLE_NULLABLE
import app.store.ScalarAdapters.INT_NULLABLE
import app.store.ScalarAdapters.STRING_NULLABLE
import json.JsonReader
import json.JsonWriter
import schema.DateTime
import java.time.OffsetDateTime

object YRComparisonForecastPeriodFragmentAdapter : Adapter<YRComparisonForecastPeriodFragment> {
/**
 * A name's position in this list is the index selectName returns, so the when branches below must
 * keep the same order.
 */
val RESPONSE_NAMES: List<String> = listOf(
    "startTime",
    "endTime",
    "temperature",
    "precipitation",
    "windDirection",
    "windSpeed",
    "symbolCode"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      YRComparisonForecastPeriodFragment {
    var startTime: OffsetDateTime? =   null
    var endTime: OffsetDateTime? =   null
    var temperature: Double? =   null
    var precipitation: Double? =   null
    var windDirection: Int? =   null
    var windSpeed: Double? =   null
    var symbolCode: String? =   null

    // A repeated key overwrites the earlier value; any result outside 0 to 6 ends the loop.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Both times go through the adapter registered for DateTime.type in customScalarAdapters,
        // not through a built-in scalar adapter.
        0 -> startTime = customScalarAdapters.adapter<OffsetDateTime>(DateTime.type)
              .fromJson(reader, customScalarAdapters)
        1 -> endTime = customScalarAdapters.adapter<OffsetDateTime>(DateTime.type)
              .fromJson(reader, customScalarAdapters)
        2 -> temperature = DOUBLE_NULLABLE.fromJson(reader, customScalarAdapters)
        3 -> precipitation = DOUBLE_NULLABLE.fromJson(reader, customScalarAdapters)
        4 -> windDirection = INT_NULLABLE.fromJson(reader, customScalarAdapters)
        5 -> windSpeed = DOUBLE_NULLABLE.fromJson(reader, customScalarAdapters)
        6 -> symbolCode = STRING_NULLABLE.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // startTime and endTime are required: if either never appeared or came back null, !! throws
    // NullPointerException. The other five may stay null.
    return YRComparisonForecastPeriodFragment(
        startTime= startTime!! ,
       endTime =  endTime!! ,
       temperature  =  temperature ,
       precipitation =  precipitation ,
       windDirection =  windDirection,
       windSpeed  =  windSpeed,
       symbolCode  =  symbolCode)

  }

  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: YRComparisonForecastPeriodFragment
  ) {
    // All seven names are always written, whatever the value; the nullable fields go through the
    // matching nullable adapters.
    writer.name("startTime")
    customScalarAdapters.adapter<OffsetDateTime>(DateTime.type).write(writer,
        customScalarAdapters, value.startTime)
    writer.name("endTime")
    customScalarAdapters.adapter<OffsetDateTime>(DateTime.type).write(writer,
        customScalarAdapters, value.endTime)
    writer.name("temperature")
    DOUBLE_NULLABLE.write(writer, customScalarAdapters, value.temperature)
    writer.name("precipitation")
    DOUBLE_NULLABLE.write(writer, customScalarAdapters, value.precipitation)
    writer.name("windDirection")
    INT_NULLABLE.write(writer, customScalarAdapters, value.windDirection)
    writer.name("windSpeed")
    DOUBLE_NULLABLE.write(writer, customScalarAdapters, value.windSpeed)
    writer.name("symbolCode")
    STRING_NULLABLE.write(writer, customScalarAdapters, value.symbolCode)
  }
}
