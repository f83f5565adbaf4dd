/*
 * Converts a DayFragment.WeatherThreeHourStep to and from JSON by reading one object twice. The
 * outer adapter requires __typename, rewinds, and lets CurrentFragmentsAdapter read the same
 * object. That adapter requires __typename again, rewinds once more and hands the object to
 * ForecastAdapter2. On writing, only the outer adapter emits __typename, and the nested adapter
 * adds ForecastAdapter2's fields into the same object, so the caller must already have opened it.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CurrentAdapter : Adapter<DayFragment.WeatherThreeHourStep> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DayFragment.WeatherThreeHourStep {
    var __typename: String? = null
    while (true) {
      // selectName returns a position in RESPONSE_NAMES, so 0 means __typename and any other
      // result ends the scan.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Throws IllegalStateException when no __typename was seen; past this check __typename is
    // treated as non-null for the constructor.
    check(__typename != null) {
      "__typename was not found"
    }

    // Common path for all subtypes untill it fork
    reader.rewind()
    // The rewind above is required because the scan has already consumed __typename, and
    // CurrentFragmentsAdapter must start again from the beginning of the same object.
    val fragments = CurrentFragmentsAdapter.fromJson(reader, customScalarAdapters)

    return DayFragment.WeatherThreeHourStep(
     __typename = __typename,
      fragments =  fragments
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: DayFragment.WeatherThreeHourStep
  ) {
    // Only this level writes __typename, so the object holds the name once even though both
    // readers require it.
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // Common path for all subtypes untill it fork
    CurrentFragmentsAdapter.toJson(writer, customScalarAdapters, value.fragments)
  }

  object CurrentFragmentsAdapter : Adapter<DayFragment.WeatherThreeHourStep.Fragments> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DayFragment.WeatherThreeHourStep.Fragments {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // __typename is read here only to require it; the value is dropped and Fragments carries
      // just the ForecastAdapter2 result.
      check(__typename != null) {
        "__typename was not found"
      }

      // Common path for all subtypes untill it fork
      reader.rewind()
      val forecastPeriodFragment = ForecastAdapter2.fromJson(reader, customScalarAdapters)

      return DayFragment.WeatherThreeHourStep.Fragments(
        forecastPeriodFragment = forecastPeriodFragment 

      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: DayFragment.WeatherThreeHourStep.Fragments
    ) {
      // Common path for all subtypes untill it fork
      ForecastAdapter2.toJson(writer, customScalarAdapters, value.forecastPeriodFragment)
    }
  }
}
