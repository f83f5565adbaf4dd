/*
 * Reads and writes an image's exif object in two layers. The outer adapter confirms that
 * __typename is present, rewinds the reader, and lets ExifFragmentsAdapter read the same object
 * again. That adapter repeats the check and rewind before ImageExifFragmentAdapter parses the
 * fields. On output, the outer adapter writes __typename and the inner one hands the rest to
 * ImageExifFragmentAdapter.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ExifAdapter : Adapter<UserImagesFragment.Exif> {
  /**
   * Only __typename is looked up at this level. The object's other names are left for
   * ImageExifFragmentAdapter after the rewind.
   */
  val RESPONSE_NAMES = listOf(
    "__typename"
  )
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserImagesFragment.Exif) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    value.fragments.let {
      ExifFragmentsAdapter.toJson(writer, customScalarAdapters, it)
    }
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserImagesFragment.Exif {
    var typename: String? = null

    while (true) {
      // The loop ends at the first result other than 0, so typename keeps the last value read
      // before that.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Throws IllegalStateException with this message when __typename was never matched. Passing
    // the check also lets typename be used below as a non-null String.
    check(typename != null) {
      "__typename was not found"
    }

    // Moves the reader back to the start of the object so the fragment adapter reads it from the
    // beginning, not from where the loop stopped.
    reader.rewind()
    val fragments = ExifFragmentsAdapter.fromJson(reader, customScalarAdapters)

    return UserImagesFragment.Exif(
      typename,
      fragments
    )
  }

  /**
   * Checks that __typename is present, then hands all reading and writing to
   * ImageExifFragmentAdapter. Its toJson never writes __typename itself.
   */
  object ExifFragmentsAdapter : Adapter<UserImagesFragment.Exif.Fragments> {
    val RESPONSE_NAMES = listOf(
      "__typename"
    )
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserImagesFragment.Exif.Fragments) {
          ImageExifFragmentAdapter.toJson(writer, customScalarAdapters, value.imageExifFragment)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserImagesFragment.Exif.Fragments {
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

      // Rewinding a second time lets ImageExifFragmentAdapter read from the start of the object.
      // This adapter's own pass only served the __typename check.
      reader.rewind()
      val imageExifFragment = ImageExifFragmentAdapter.fromJson(reader, customScalarAdapters)

      return UserImagesFragment.Exif.Fragments(
            imageExifFragment
      )
    }
  }
}
