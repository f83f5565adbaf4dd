/*
 * Reads and writes a FullDaysFragment from a JSON object with the fields date, weatherStepsDay and
 * dayForecast, handing the steps to FullDayAdapter and the summary to DaySummaryAdapter. fromJson
 * collects the fields in whatever order they arrive and builds the object only after the loop
 * ends.
 */
package app.weather

import app.weather.model.Date2 as Date
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import java.time.LocalDate

object DayFragmentAdapter : Adapter<FullDaysFragment> {
  /**
   * The position of each name is the index selectName returns, so the when branches in fromJson
   * must follow this order.
   */
  val RESPONSE_NAMES = listOf("date", "weatherStepsDay", "dayForecast")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FullDaysFragment {
    var date: LocalDate? = null
    var weatherStepsDay: List<FullDaysFragment.WeatherStepsDay>? = null
    var dayForecast: FullDaysFragment.DayForecast? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> date = customScalarAdapters.responseAdapterFor<LocalDate>(Date.descriptor).fromJson(reader, customScalarAdapters)
        // obj(true) buffers each list element so that FullDayAdapter can read it more than once.
        1 -> weatherStepsDay = FullDayAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        2 -> dayForecast = DaySummaryAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing date or weatherStepsDay throws a NullPointerException here, while a missing
    // dayForecast just stays null.
    return FullDaysFragment(
      date = date!!,
      weatherStepsDay = weatherStepsDay!!,
      dayForecast = dayForecast
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FullDaysFragment) {
    writer.name("date")
    customScalarAdapters.responseAdapterFor<LocalDate>(Date.descriptor).toJson(writer, customScalarAdapters, value.date)
    writer.name("weatherStepsDay")
    FullDayAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.weatherStepsDay)
    writer.name("dayForecast")
    DaySummaryAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.dayForecast)
  }
}
