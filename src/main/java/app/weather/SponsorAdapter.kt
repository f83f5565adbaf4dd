/*
 * Reads and writes SponsorFragment as a JSON object with a required string name and two nullable
 * strings.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SponsorAdapter : Adapter<SponsorFragment> {
  val RESPONSE_NAMES = listOf("name", "description", "imageURL")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SponsorFragment {
    var name: String? = null
    var description: String? = null
    var imageURL: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // NullableStringAdapter accepts a JSON null for description and imageURL, and an absent
        // key leaves them null too.
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> imageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Only name is required, and without it the !! throws NullPointerException.
    return SponsorFragment(
        name = name!!,
        description = description,
        imageURL = imageURL
    )
  }

  /**
   * All three keys are always written, so an absent description or imageURL comes back out as an
   * explicit null.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SponsorFragment) {
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("description")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    writer.name("imageURL")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageURL)
  }
}
