/*
 * Converts a DayFragment.WeatherStepsDay to and from JSON with the same two-pass reading as
 * CurrentAdapter. PlaceAdapter3 first scans for __typename and fails if it is missing. It then
 * rewinds so that PlaceFragmentsAdapter can rescan the same object, check __typename again,
 * rewind, and pass the whole object to ForecastAdapter2. Writing emits __typename once at the
 * outer level and then appends ForecastAdapter2's fields, so the caller must have opened the
 * object.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PlaceAdapter3 : Adapter<DayFragment.WeatherStepsDay> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DayFragment.WeatherStepsDay {
    var __typename: String? = null
    while (true) {
      // Index 0 is __typename, the only entry in RESPONSE_NAMES; any other result stops the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing __typename raises IllegalStateException with the message below.
    check(__typename != null) {
      "__typename was not found"
    }

    // Common path for all subtypes untill it fork
    reader.rewind()
    // This works only because of the rewind above; without it the nested adapter would begin past
    // __typename.
    val fragments = PlaceFragmentsAdapter.fromJson(reader, customScalarAdapters)

    return DayFragment.WeatherStepsDay(
      __typename = __typename,
      fragments =  fragments
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: DayFragment.WeatherStepsDay
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // Common path for all subtypes untill it fork
    PlaceFragmentsAdapter.toJson(writer, customScalarAdapters, value.fragments)
  }

  object PlaceFragmentsAdapter : Adapter<DayFragment.WeatherStepsDay.Fragments> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DayFragment.WeatherStepsDay.Fragments {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The __typename value is checked but not stored; the result holds only
      // forecastPeriodFragment.
      check(__typename != null) {
        "__typename was not found"
      }

      // Common path for all subtypes untill it fork
      reader.rewind()
      val forecastPeriodFragment = ForecastAdapter2.fromJson(reader, customScalarAdapters)

      return DayFragment.WeatherStepsDay.Fragments(
        forecastPeriodFragment = forecastPeriodFragment 

      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: DayFragment.WeatherStepsDay.Fragments
    ) {
      // Common path for all subtypes untill it fork
      ForecastAdapter2.toJson(writer, customScalarAdapters, value.forecastPeriodFragment)
    }
  }
}
