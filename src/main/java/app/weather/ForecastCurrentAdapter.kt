/*
 * Serializes the current-forecast part of a ForecastFragment. ForecastCurrentAdapter deals with
 * __typename, and ForecastCurrentFragmentsAdapter passes the body to ForecastPeriodAdapter, which
 * yields the currentForecastFragment. On read, the outer loop captures __typename, rewind()
 * returns to the object's start, and the nested adapter repeats that before ForecastPeriodAdapter
 * parses the fields, so the reader must support rewinding. On write, __typename comes once at the
 * outer level and the fragment fields follow inside the same caller-opened object.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ForecastCurrentAdapter : Adapter<ForecastFragment.Current> {
  /**
   * Only __typename is matched. selectName gives 0 for it, and the read loops end on any other
   * result.
   */
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: ForecastFragment.Current) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    ForecastCurrentFragmentsAdapter.toJson(writer, customScalarAdapters,
        value.fragments)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ForecastFragment.Current {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A JSON object without a __typename key throws here, so no Current is ever built with a null
    // type name.
    if (typename == null) {
      throw IllegalStateException("__typename was not found")
    }
    // rewind() must stay after the typename loop and before the fragment adapter reads.
    reader.rewind()
    val fragments = ForecastCurrentFragmentsAdapter.fromJson(reader, customScalarAdapters)

    return ForecastFragment.Current(typename, fragments)
  }

  object ForecastCurrentFragmentsAdapter : Adapter<ForecastFragment.Current.Fragments> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: ForecastFragment.Current.Fragments) {
      ForecastPeriodAdapter.toJson(writer, customScalarAdapters, value.currentForecastFragment)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ForecastFragment.Current.Fragments {
      var typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Same check at the fragment level, on the key read again after the outer rewind().
      if (typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      reader.rewind()
      val currentForecastFragment = ForecastPeriodAdapter.fromJson(reader, customScalarAdapters)

      return ForecastFragment.Current.Fragments(currentForecastFragment)
    }
  }
}
