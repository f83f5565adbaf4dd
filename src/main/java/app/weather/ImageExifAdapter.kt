/*
 * Reads and writes ComparisonFragment.YrForecast in two layers, with YrComparisonDayAdapter doing
 * the field work. ImageExifAdapter checks that __typename exists, rewinds, and lets
 * ImageExifFragmentsAdapter read the object again. That adapter checks once more and rewinds, then
 * YrComparisonDayAdapter parses the fields, so the reader goes back to the object's start twice
 * per fromJson.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ImageExifAdapter : Adapter<ComparisonFragment.YrForecast> {
  val RESPONSE_NAMES = listOf(
    "__typename"
  )
  /**
   * Writes __typename first, then the fragment adapter writes through YrComparisonDayAdapter into
   * the same JSON object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ComparisonFragment.YrForecast) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    value.fragments.let {
      ImageExifFragmentsAdapter.toJson(writer, customScalarAdapters, it)
    }
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ComparisonFragment.YrForecast {
    var typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Throws IllegalStateException when no __typename was found, and lets typename be used as a
    // non-null String afterwards.
    check(typename != null) {
      "__typename was not found"
    }

    reader.rewind()
    val fragments = ImageExifFragmentsAdapter.fromJson(reader, customScalarAdapters)

    return ComparisonFragment.YrForecast(
      typename,
      fragments
    )
  }

  /**
   * Its toJson writes nothing of its own, so all of its output comes from YrComparisonDayAdapter.
   */
  object ImageExifFragmentsAdapter : Adapter<ComparisonFragment.YrForecast.Fragments> {
    val RESPONSE_NAMES = listOf(
      "__typename"
    )
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ComparisonFragment.YrForecast.Fragments) {
          YrComparisonDayAdapter.toJson(writer, customScalarAdapters, value.yRComparisonDayFragment)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ComparisonFragment.YrForecast.Fragments {
      var typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      check(typename != null) {
        "__typename was not found"
      }

      // Rewinding again lets YrComparisonDayAdapter read from the start of the object. This
      // adapter's own pass only served the __typename check.
      reader.rewind()
      val yrComparisonDayFragment = YrComparisonDayAdapter.fromJson(reader, customScalarAdapters)

      return ComparisonFragment.YrForecast.Fragments(
            yrComparisonDayFragment
      )
    }
  }
}
