/*
 * Converts YRComparisonForecastPeriodFragment to and from one flat JSON object with seven fields.
 * Both times go through the DateTime adapter in customScalarAdapters, and the numeric and text
 * fields use the nullable built-in adapters. Reading accepts the fields in any order but requires
 * both times. Writing emits all seven names in list order.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.scalars.DateTime
import java.time.OffsetDateTime

object YRComparisonForecastPeriodFragmentAdapter : Adapter<YRComparisonForecastPeriodFragment> {
/**
 * The position of each name is the index matched in fromJson, so reordering this list without
 * renumbering the when branches would store values in the wrong variables.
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

    // Fields may arrive in any order, for example endTime before startTime. A name seen twice
    // keeps its last value.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Both times go through the adapter registered for DateTime.descriptor in customScalarAdapters,
        // not through a built-in scalar adapter.
        0 -> startTime = customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor)
              .fromJson(reader, customScalarAdapters)
        1 -> endTime = customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor)
              .fromJson(reader, customScalarAdapters)
        2 -> temperature = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        3 -> precipitation = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        4 -> windDirection = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        5 -> windSpeed = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        // Index 6 is the last entry; the else branch ends the scan.
        6 -> symbolCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing startTime or endTime makes !! throw NullPointerException. The five optional fields
    // stay null when absent.
    return YRComparisonForecastPeriodFragment(
        startTime= startTime!! ,
       endTime =  endTime!! ,
       temperature  =  temperature ,
       precipitation =  precipitation ,
       windDirection =  windDirection,
       windSpeed  =  windSpeed,
       symbolCode  =  symbolCode)

  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: YRComparisonForecastPeriodFragment
  ) {
    // Every name is written even when its value is null, so the output always has seven entries in
    // RESPONSE_NAMES order.
    writer.name("startTime")
    // The DateTime adapter is looked up again on each call rather than kept in a field.
    customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).toJson(writer,
        customScalarAdapters, value.startTime)
    writer.name("endTime")
    customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).toJson(writer,
        customScalarAdapters, value.endTime)
    writer.name("temperature")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.temperature)
    writer.name("precipitation")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.precipitation)
    writer.name("windDirection")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.windDirection)
    writer.name("windSpeed")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.windSpeed)
    writer.name("symbolCode")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.symbolCode)
  }
}
