/*
 * Reads and writes ShortForecastFragment.Current, not the whole fragment, by reading each object
 * twice. The outer adapter requires __typename and rewinds. ShortForecastCurrentAdapter then
 * rescans the same object, requires __typename again, rewinds, and lets
 * ShortCurrentForecastFragmentAdapter read it in full. On output, __typename is written once by
 * the outer adapter, and the nested adapter adds the fragment's fields into the same object, which
 * the caller must already have opened.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ShortForecastFragmentAdapter : Adapter<ShortForecastFragment.Current> {
val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ShortForecastFragment.Current {
    var __typename: String? = null
    while (true) {
      // The loop keeps reading while selectName returns 0 and stops on any other result.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Fails with IllegalStateException if the object had no __typename; afterwards __typename is
    // non-null for the constructor.
    check(__typename != null) {
      "__typename was not found"
    }

    // Common path for all subtypes untill it fork
    reader.rewind()
    // Starts from the rewound position, so the nested adapter sees __typename and every other
    // field again.
    val fragments = ShortForecastCurrentAdapter.fromJson(reader, customScalarAdapters)

    return ShortForecastFragment.Current(
      __typename = __typename,
      fragments =  fragments
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ShortForecastFragment.Current
  ) {
    // __typename comes first and only here; ShortForecastCurrentAdapter.toJson emits no name of
    // its own.
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // Common path for all subtypes untill it fork
    ShortForecastCurrentAdapter.toJson(writer, customScalarAdapters, value.fragments)
  }

  object ShortForecastCurrentAdapter : Adapter<ShortForecastFragment.Current.Fragments> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ShortForecastFragment.Current.Fragments {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The __typename read here is only required to exist, not kept; Fragments has no field for
      // it.
      check(__typename != null) {
        "__typename was not found"
      }

      // Common path for all subtypes untill it fork
      reader.rewind()
      // Needs the rewind above, because the scan has just moved past __typename.
      val shortCurrentForecastFragment =
          ShortCurrentForecastFragmentAdapter.fromJson(reader, customScalarAdapters)

      return ShortForecastFragment.Current.Fragments(
        shortCurrentForecastFragment = shortCurrentForecastFragment 

      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShortForecastFragment.Current.Fragments
    ) {
      // Common path for all subtypes untill it fork
      ShortCurrentForecastFragmentAdapter.toJson(writer, customScalarAdapters,
          value.shortCurrentForecastFragment)
    }
  }
}
