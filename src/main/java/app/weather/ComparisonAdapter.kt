/*
 * Converts the Comparison part of a ForecastFragment between JSON and Kotlin in two layers.
 * ComparisonAdapter handles __typename, and the nested ComparisonFragmentsAdapter hands the rest
 * to ForecastDataAdapter. Reading makes three passes over one JSON object, each starting from its
 * beginning because of rewind(): the outer loop takes __typename, the nested adapter takes it
 * again, and ForecastDataAdapter then reads the fragment fields. Writing puts __typename first and
 * then lets ForecastDataAdapter add its fields to the same object.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ComparisonAdapter : Adapter<ForecastFragment.Comparison> {
  /**
   * Names passed to selectName. Index 0 is the only result the read loops act on, and any other
   * result ends them.
   */
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: ForecastFragment.Comparison) {
    // There is no beginObject() or endObject() here, so __typename and the fragment fields go into
    // an object that the caller opens and closes.
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    ComparisonFragmentsAdapter.toJson(writer, customScalarAdapters, value.fragments)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ForecastFragment.Comparison {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A JSON object with no __typename key leaves typename null, and the read stops here before
    // any fragment field is parsed.
    if (typename == null) {
      throw IllegalStateException("__typename was not found")
    }
    // rewind() must stay after the typename loop and before the fragment adapter reads.
    reader.rewind()
    val fragments = ComparisonFragmentsAdapter.fromJson(reader, customScalarAdapters)

    return ForecastFragment.Comparison(typename, fragments)
  }

  object ComparisonFragmentsAdapter : Adapter<ForecastFragment.Comparison.Fragments> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: ForecastFragment.Comparison.Fragments) {
      ForecastDataAdapter.toJson(writer, customScalarAdapters, value.comparisonFragment)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ForecastFragment.Comparison.Fragments {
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
      val comparisonFragment = ForecastDataAdapter.fromJson(reader, customScalarAdapters)

      return ForecastFragment.Comparison.Fragments(comparisonFragment)
    }
  }
}
