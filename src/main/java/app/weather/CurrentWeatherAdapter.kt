/*
 * Turns one JSON object into a DayFragment.WeatherOneHourStep and back. fromJson first scans the
 * object only for __typename, rewinds, and hands the same object to
 * CurrentWeatherFragmentsAdapter. That adapter scans for __typename again, rewinds again, and lets
 * ForecastAdapter2 read the forecast period fields. The reader passed in must therefore support
 * rewind. toJson writes __typename and then the forecast period's own fields into the same object,
 * so those fields sit beside __typename rather than under a nested key.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CurrentWeatherAdapter : Adapter<DayFragment.WeatherOneHourStep> {
  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): DayFragment.WeatherOneHourStep {
    var typename: String? = null

    // The loop stops at the first selectName result other than 0, so only __typename is captured
    // here and every other field is left for the fragment adapter.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing __typename fails with IllegalStateException before any fragment is read.
    if (typename == null) throw IllegalStateException("__typename was not found")

    // The fragment adapter reads the same object again.
    reader.rewind()
    val fragments = CurrentWeatherFragmentsAdapter.fromJson(reader, customScalarAdapters)

    return DayFragment.WeatherOneHourStep(
        __typename = typename,
        fragments = fragments
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: DayFragment.WeatherOneHourStep) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // Writes the fragment fields directly through ForecastAdapter2, which gives the same output as
    // CurrentWeatherFragmentsAdapter.toJson.
    ForecastAdapter2.toJson(writer, customScalarAdapters, value.fragments.forecastPeriodFragment)
  }

  object CurrentWeatherFragmentsAdapter :
      Adapter<DayFragment.WeatherOneHourStep.Fragments> {
    override fun fromJson(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters): DayFragment.WeatherOneHourStep.Fragments {
      var typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      if (typename == null) throw IllegalStateException("__typename was not found")

      // After this second __typename scan the reader goes back to the start, so ForecastAdapter2
      // sees every field of the object.
      reader.rewind()
      val forecastPeriodFragment = ForecastAdapter2.fromJson(reader, customScalarAdapters)

      return DayFragment.WeatherOneHourStep.Fragments(
          forecastPeriodFragment = forecastPeriodFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: DayFragment.WeatherOneHourStep.Fragments) {
      ForecastAdapter2.toJson(writer, customScalarAdapters, value.forecastPeriodFragment)
    }

    val RESPONSE_NAMES: List<String> = listOf("__typename")
  }

  /**
   * Index 0 in the when branches above refers to this single entry, so any name added here needs
   * its own branch.
   */
  val RESPONSE_NAMES: List<String> = listOf("__typename")
}
