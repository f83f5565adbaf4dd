/*
 * Reads and writes ExtendedForecastFragment.Place objects, which carry a __typename plus a nested
 * shortPlaceFragment. Parsing first scans the object for __typename, then rewinds the reader and
 * hands the same object to ThemeFragmentsAdapter. That adapter repeats the scan and rewinds again
 * before IdNameAdapter decodes the fragment fields. Writing emits __typename and then the
 * fragment's fields into one object that the caller has already opened.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ThemeAdapter : Adapter<ExtendedForecastFragment.Place> {
  object ThemeFragmentsAdapter : Adapter<ExtendedForecastFragment.Place.Fragments> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ExtendedForecastFragment.Place.Fragments {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The typename is only checked for presence; its value never selects which fragment to
      // decode.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      // rewind so the fragment adapter reads the same object again
      reader.rewind()
      val shortPlaceFragment = IdNameAdapter.fromJson(reader, customScalarAdapters)
      return ExtendedForecastFragment.Place.Fragments(
        shortPlaceFragment = shortPlaceFragment!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ExtendedForecastFragment.Place.Fragments
    ) {
      // Only the fragment's fields are written here, because the outer toJson has already written
      // __typename.
      IdNameAdapter.toJson(writer, customScalarAdapters, value.shortPlaceFragment)
    }
  }

  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ExtendedForecastFragment.Place {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    if (__typename == null) {
      throw IllegalStateException("__typename was not found")
    }
    // rewind so the fragments adapter reads the same object again
    reader.rewind()
    val fragments = ThemeFragmentsAdapter.fromJson(reader, customScalarAdapters)
    return ExtendedForecastFragment.Place(
      __typename = __typename!!,
      fragments = fragments!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ExtendedForecastFragment.Place
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // The fragment fields go into the same object as __typename rather than into a nested one,
    // which mirrors how fromJson reads both from one object.
    ThemeFragmentsAdapter.toJson(writer, customScalarAdapters, value.fragments)
  }
}
