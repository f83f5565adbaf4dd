/*
 * Reads one element of the paged image list and writes it back. ResultAdapter takes __typename,
 * rewinds to the object's start and passes the object to ResultFragmentsAdapter. That adapter
 * checks __typename again, rewinds once more and lets PhotoAdapter read the whole object as a
 * UserImagesFragment. The rewinds rely on the buffered object wrapper that PagedImagesAdapter puts
 * around each element. On writing, __typename and PhotoAdapter's fields go into one object that
 * the caller opens.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ResultAdapter : Adapter<PageInfoImagesFragment.Result> {
  val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfoImagesFragment.Result {
    var typename: String? = null
    // The loop only looks for __typename and stops at any other selectName result, and the rewind
    // below lets the fragment adapter start from the object's beginning.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    if (typename == null) {
      throw IllegalStateException("__typename was not found")
    } else {
      // Back to the object's start so the fragment adapter reads it whole
      reader.rewind()
      val fragments = ResultFragmentsAdapter.fromJson(reader, customScalarAdapters)
      return PageInfoImagesFragment.Result(typename, fragments)
    }
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfoImagesFragment.Result) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // Writes the fragment's fields straight after __typename, without opening a nested object.
    val value = value.fragments
    ResultFragmentsAdapter.toJson(writer, customScalarAdapters, value)
  }

  object ResultFragmentsAdapter : Adapter<PageInfoImagesFragment.Result.Fragments> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfoImagesFragment.Result.Fragments {
      var typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // This is the same check as in ResultAdapter, so this adapter also throws
      // IllegalStateException when called on an object without __typename.
      if (typename == null) {
        throw IllegalStateException("__typename was not found")
      } else {
        reader.rewind()
        val userImagesFragment = PhotoAdapter.fromJson(reader, customScalarAdapters)
        return PageInfoImagesFragment.Result.Fragments(userImagesFragment)
      }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfoImagesFragment.Result.Fragments) {
      val value = value.userImagesFragment
      PhotoAdapter.toJson(writer, customScalarAdapters, value)
    }
  }
}
