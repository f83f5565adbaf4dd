package app.weather

import app.store.Adapter
import app.store.CustomScalarAdapters
import app.store.ScalarAdapters.ANY_NULLABLE
import json.JsonReader
import json.JsonWriter

/**
 * No field is required: an absent orientation stays null, and no __typename is read or checked.
 */
object ImageExifFragmentAdapter : Adapter<ImageExifFragment> {
    val RESPONSE_NAMES: List<String> = listOf("orientation")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ImageExifFragment {
      var orientation: Any? =   null
      // A repeated orientation overwrites the earlier value; any other selectName result ends the
      // loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> orientation = ANY_NULLABLE.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ImageExifFragment(
      orientation= orientation
      )
    }

  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ImageExifFragment
  ) {
    // The orientation name is always written, even when its value is null.
    writer.name("orientation")
    ANY_NULLABLE.write(writer, customScalarAdapters, value.orientation)
  }
}
