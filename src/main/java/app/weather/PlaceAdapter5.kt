/*
 * Converts a JalleNiaFragment.Prize between JSON and Kotlin in two steps. PlaceAdapter5 handles
 * __typename, and its nested PlaceFragmentsAdapter hands the body to PrizeFragmentAdapter. Reading
 * needs a reader that supports rewind(). __typename is read at the outer level, the reader goes
 * back to the object's start, and the nested adapter reads __typename again and rewinds once more.
 * PrizeFragmentAdapter then parses the object from its first field. Writing adds __typename and
 * then the prize fields to one object that the caller opens and closes.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PlaceAdapter5 : Adapter<JalleNiaFragment.Prize> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: JalleNiaFragment.Prize) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    PlaceFragmentsAdapter.toJson(writer, customScalarAdapters, value.fragments)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      JalleNiaFragment.Prize {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A null here means the object had no __typename key, so the read stops with
    // IllegalStateException and no Prize is built.
    if (typename == null) {
      throw IllegalStateException("__typename was not found")
    }
    // Keep this order: __typename first, then rewind(), then the fragment reader.
    reader.rewind()
    val fragments = PlaceFragmentsAdapter.fromJson(reader, customScalarAdapters)

    return JalleNiaFragment.Prize(typename, fragments)
  }

  object PlaceFragmentsAdapter : Adapter<JalleNiaFragment.Prize.Fragments> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: JalleNiaFragment.Prize.Fragments) {
      // Writes only the prize fields. Any __typename in the output comes from
      // PlaceAdapter5.toJson, which writes it just before calling this.
      PrizeFragmentAdapter.toJson(writer, customScalarAdapters, value.prizeFragment)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        JalleNiaFragment.Prize.Fragments {
      // Reads __typename again after the outer rewind() call; a missing value throws here too.
      var typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      if (typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      reader.rewind()
      val prizeFragment = PrizeFragmentAdapter.fromJson(reader, customScalarAdapters)

      return JalleNiaFragment.Prize.Fragments(prizeFragment)
    }
  }
}
