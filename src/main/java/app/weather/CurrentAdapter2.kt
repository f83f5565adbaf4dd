/*
 * Turns the JSON object for ExtendedForecastFragment.Current into its Kotlin form and back, in two
 * stages. The outer adapter reads __typename, rewinds the reader to the object's start and hands
 * the same object to CurrentFragmentsAdapter. That adapter checks __typename again, rewinds once
 * more and lets ShortCurrentForecastFragmentAdapter read the whole object. On writing, both
 * adapters add fields to one JSON object that the caller opens and closes, so __typename and the
 * fragment's fields sit side by side.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CurrentAdapter2 : Adapter<ExtendedForecastFragment.Current> {
  val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): ExtendedForecastFragment.Current {
    var typename: String? = null
    // Only __typename is sought, and any selectName result other than 0 ends the loop.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing __typename throws IllegalStateException here, before any fragment is read.
    if (typename == null) {
      throw IllegalStateException("__typename was not found")
    } else {
      // Back to the object's start so the fragment adapter reads it whole
      reader.rewind()
      val fragments = CurrentFragmentsAdapter.fromJson(reader, customScalarAdapters)
      return ExtendedForecastFragment.Current(typename, fragments)
    }
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ExtendedForecastFragment.Current
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // There is no beginObject here, so the fragment's fields go into the same object as
    // __typename.
    val value = value.fragments
    CurrentFragmentsAdapter.toJson(writer, customScalarAdapters, value)
  }

  object CurrentFragmentsAdapter :
    Adapter<ExtendedForecastFragment.Current.Fragments> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ):
        ExtendedForecastFragment.Current.Fragments {
      var typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The typename is only checked for presence here and is not stored, so an object without it
      // fails with IllegalStateException.
      if (typename == null) {
        throw IllegalStateException("__typename was not found")
      } else {
        reader.rewind()
        val shortCurrentForecastFragment = ShortCurrentForecastFragmentAdapter.fromJson(reader,
            customScalarAdapters)
        return ExtendedForecastFragment.Current.Fragments(shortCurrentForecastFragment)
      }
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ExtendedForecastFragment.Current.Fragments
    ) {
      val value = value.shortCurrentForecastFragment
      ShortCurrentForecastFragmentAdapter.toJson(writer, customScalarAdapters, value)
    }
  }
}
