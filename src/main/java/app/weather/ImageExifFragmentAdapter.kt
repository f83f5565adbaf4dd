/*
 * Reads and writes ImageExifFragment, whose single orientation field passes through
 * NullableAnyAdapter as any JSON value.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ImageExifFragmentAdapter : Adapter<ImageExifFragment> {
    val RESPONSE_NAMES: List<String> = listOf("orientation")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ImageExifFragment {
      var orientation: Any? =   null
      while (true) {
        // Unlike the __typename adapters, nothing here is required: if orientation never appears,
        // it stays null.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> orientation = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ImageExifFragment(
      orientation= orientation
      )
    }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ImageExifFragment
  ) {
    // The orientation name is always written, even when the value is null.
    writer.name("orientation")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.orientation)
  }
}
