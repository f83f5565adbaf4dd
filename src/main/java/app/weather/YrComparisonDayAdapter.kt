/*
 * Reads and writes a YRComparisonDayFragment from an object with the keys date and weatherSteps.
 * The date goes through whatever LocalDate adapter customScalarAdapters returns for
 * Date.descriptor. Each step goes through WeatherStepAdapter2 wrapped by obj(true).
 */
package app.weather

import app.weather.model.Date2 as Date
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import java.time.LocalDate

object YrComparisonDayAdapter : Adapter<YRComparisonDayFragment> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      YRComparisonDayFragment {
    var date: LocalDate? = null
    var weatherSteps: List<YRComparisonDayFragment.WeatherStep>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> date = customScalarAdapters.responseAdapterFor<LocalDate>(Date.descriptor).fromJson(reader,
            customScalarAdapters)
        1 -> weatherSteps =
            WeatherStepAdapter2.obj(true).list().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }

    // Both keys are required; an object without weatherSteps, for instance, throws
    // NullPointerException at the !! even when date was read.
    return YRComparisonDayFragment(
        date = date!!,
        weatherSteps = weatherSteps!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: YRComparisonDayFragment) {
    writer.name("date")
    // Uses the same scalar lookup as fromJson, so one registration governs both directions.
    customScalarAdapters.responseAdapterFor<LocalDate>(Date.descriptor).toJson(writer,
        customScalarAdapters, value.date)

    writer.name("weatherSteps")
    val weatherStepAdapter = WeatherStepAdapter2.obj(true)
    // An empty list still writes [] rather than leaving out the key.
    writer.beginArray()
    for (weatherStep in value.weatherSteps) {
      weatherStepAdapter.toJson(writer, customScalarAdapters, weatherStep)
    }
    writer.endArray()
  }

  val RESPONSE_NAMES: List<String> = listOf("date", "weatherSteps")
}
