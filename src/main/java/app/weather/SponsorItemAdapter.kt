/*
 * Reads one entry of the days list of ExtendedForecastFragment and writes it back.
 * SponsorItemAdapter reads __typename, rewinds and hands the object to ItemFragmentsAdapter. That
 * adapter checks __typename again, rewinds and lets WeatherStepsAdapter read the whole object as
 * extendedDaysFragment. Both rewinds need the buffered object wrapper that PlaceInfoAdapter puts
 * around each day. On writing, __typename and WeatherStepsAdapter's fields land in one object
 * whose braces that wrapper writes.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SponsorItemAdapter : Adapter<ExtendedForecastFragment.Day> {
  val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): ExtendedForecastFragment.Day {
    var typename: String? = null
    // The loop only looks for __typename and stops at any selectName result other than 0, and the
    // rewind below takes the reader back to the object's start.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    if (typename == null) {
      throw IllegalStateException("__typename was not found")
    } else {
      // Back to the object's start so the fragment adapter reads it whole
      reader.rewind()
      val fragments = ItemFragmentsAdapter.fromJson(reader, customScalarAdapters)
      // The typename is kept on the Day itself, beside the fragment read from the same JSON
      // object.
      return ExtendedForecastFragment.Day(typename, fragments)
    }
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ExtendedForecastFragment.Day
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // The fragment's fields are written into the current object right after __typename, not as a
    // nested object.
    val value = value.fragments
    ItemFragmentsAdapter.toJson(writer, customScalarAdapters, value)
  }

  object ItemFragmentsAdapter :
    Adapter<ExtendedForecastFragment.Day.Fragments> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): ExtendedForecastFragment.Day.Fragments {
      var typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Throws IllegalStateException if __typename is absent, even though its value is not used in
      // this adapter.
      if (typename == null) {
        throw IllegalStateException("__typename was not found")
      } else {
        reader.rewind()
        val extendedDaysFragment = WeatherStepsAdapter.fromJson(reader, customScalarAdapters)
        return ExtendedForecastFragment.Day.Fragments(extendedDaysFragment)
      }
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ExtendedForecastFragment.Day.Fragments
    ) {
      val value = value.extendedDaysFragment
      WeatherStepsAdapter.toJson(writer, customScalarAdapters, value)
    }
  }
}
