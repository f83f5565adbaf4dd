/*
 * Reads and writes Tv2ComparisonDayFragment as the two fields date and weatherSteps. The date goes
 * through whatever adapter the CustomScalarAdapters holds for Date2. Each step goes through
 * Tv2ForecastAdapter wrapped as an object. toJson writes both fields into an object the caller has
 * opened.
 */
package app.weather

import app.weather.model.Date2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import java.time.LocalDate

object ComparisonDayFragmentAdapter : Adapter<Tv2ComparisonDayFragment> {
  val RESPONSE_NAMES: List<String> = listOf("date", "weatherSteps")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Tv2ComparisonDayFragment {
    var date: LocalDate? = null
    var weatherSteps: List<Tv2ComparisonDayFragment.WeatherStep>? = null
    // Fields may arrive in any order, and a key seen twice keeps its last value. The loop stops on
    // any selectName result other than 0 or 1.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> date = customScalarAdapters.responseAdapterFor<LocalDate>(Date2.descriptor).fromJson(reader, customScalarAdapters)
        // obj(true) wraps each element as a buffered object, and list() turns the JSON array into
        // a List in array order.
        1 -> weatherSteps = Tv2ForecastAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A response lacking either field fails here with a NullPointerException from the !! operator.
    return Tv2ComparisonDayFragment(date!!, weatherSteps!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: Tv2ComparisonDayFragment) {
    writer.name("date")
    customScalarAdapters.responseAdapterFor<LocalDate>(Date2.descriptor).toJson(writer, customScalarAdapters,
        value.date)
    writer.name("weatherSteps")
    // Same element adapter as the read side; beginArray() and endArray() bracket the list here.
    val weatherStepAdapter = Tv2ForecastAdapter.obj(true)
    writer.beginArray()
    value.weatherSteps.forEach { weatherStepAdapter.toJson(writer, customScalarAdapters, it) }
    writer.endArray()
  }
}
