/*
 * Converts ThemeFragment to and from JSON. fromJson loops over keys, keeps the value found under
 * description and stops at the first unmatched result. toJson writes that single field into an
 * object the caller has already opened.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ThemeFragmentAdapter : Adapter<ThemeFragment> {
  val RESPONSE_NAMES: List<String> = listOf("description")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ThemeFragment {
    var description: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing description makes this line throw NullPointerException.
    return ThemeFragment(
      description = description!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ThemeFragment
  ) {
    writer.name("description")
    StringAdapter.toJson(writer, customScalarAdapters, value.description)
  }
}
