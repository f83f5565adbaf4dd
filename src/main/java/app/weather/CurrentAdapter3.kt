/*
 * Maps a JalleNiaFragment.Sponsor to and from JSON. CurrentAdapter3 handles __typename, and its
 * nested CurrentFragmentsAdapter hands the rest to SponsorAdapter. fromJson reads __typename,
 * rewinds to the start of the object, and lets the nested adapter read __typename again, rewind
 * once more and call SponsorAdapter, so the same JSON object is read three times. toJson emits no
 * object brackets, so __typename and the sponsor fields land in an object that the caller opens
 * and closes.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CurrentAdapter3 : Adapter<JalleNiaFragment.Sponsor> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: JalleNiaFragment.Sponsor) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    CurrentFragmentsAdapter.toJson(writer, customScalarAdapters, value.fragments)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      JalleNiaFragment.Sponsor {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both levels demand __typename. If the key is absent, the loop ends without setting it, and
    // an IllegalStateException stops the read before any sponsor field is parsed.
    if (typename == null) {
      throw IllegalStateException("__typename was not found")
    }
    // rewind() must stay after the typename loop and before the fragment adapter reads.
    reader.rewind()
    val fragments = CurrentFragmentsAdapter.fromJson(reader, customScalarAdapters)

    return JalleNiaFragment.Sponsor(typename, fragments)
  }

  object CurrentFragmentsAdapter : Adapter<JalleNiaFragment.Sponsor.Fragments> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: JalleNiaFragment.Sponsor.Fragments) {
      // Only the sponsor fields are written here. When this runs from CurrentAdapter3.toJson,
      // __typename has already been written.
      SponsorAdapter.toJson(writer, customScalarAdapters, value.sponsorFragment)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        JalleNiaFragment.Sponsor.Fragments {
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
      val sponsorFragment = SponsorAdapter.fromJson(reader, customScalarAdapters)

      return JalleNiaFragment.Sponsor.Fragments(sponsorFragment)
    }
  }
}
