/*
 * Reads and writes the place of a FullForecastFragment, whose content is the shortPlaceFragment
 * handled by IdNameAdapter. Reading passes from PlaceAdapter2 to PlaceFragmentsAdapter to
 * IdNameAdapter. At each hand-off the reader is rewound to the start of the same object after a
 * __typename scan. PlaceForecastAdapter calls this adapter through obj(true).nullable() for its
 * place key. On output, __typename and the IdNameAdapter fields share one object.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PlaceAdapter2 : Adapter<FullForecastFragment.Place> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FullForecastFragment.Place {
    var typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A place object that lacks __typename fails here with IllegalStateException.
    if (typename == null) throw IllegalStateException("__typename was not found")

    // The fragment adapter reads the same object again.
    reader.rewind()
    // Because of the rewind above, PlaceFragmentsAdapter starts at the first key of the object.
    val fragments = PlaceFragmentsAdapter.fromJson(reader, customScalarAdapters)

    return FullForecastFragment.Place(
        __typename = typename,
        fragments = fragments
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: FullForecastFragment.Place,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // Gives the same output as PlaceFragmentsAdapter.toJson, written directly through
    // IdNameAdapter.
    IdNameAdapter.toJson(writer, customScalarAdapters, value.fragments.shortPlaceFragment)
  }

  object PlaceFragmentsAdapter : Adapter<FullForecastFragment.Place.Fragments> {
    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): FullForecastFragment.Place.Fragments {
      var typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // This check repeats the outer one, so PlaceFragmentsAdapter also rejects a missing
      // __typename when it is called on its own.
      if (typename == null) throw IllegalStateException("__typename was not found")

      reader.rewind()
      // IdNameAdapter reads from the rewound start of the object, so it sees __typename as well as
      // the other keys.
      val shortPlaceFragment = IdNameAdapter.fromJson(reader, customScalarAdapters)

      return FullForecastFragment.Place.Fragments(
        shortPlaceFragment = shortPlaceFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: FullForecastFragment.Place.Fragments,
    ) {
      IdNameAdapter.toJson(writer, customScalarAdapters, value.shortPlaceFragment)
    }

    val RESPONSE_NAMES: List<String> = listOf("__typename")
  }

  val RESPONSE_NAMES: List<String> = listOf("__typename")
}
