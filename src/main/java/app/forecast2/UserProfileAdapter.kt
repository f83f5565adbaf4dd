/*
 * Converts the UserImages object of UserImagesQuery between JSON and its model, where the object
 * holds __typename plus one fragment read by PagedImagesAdapter. fromJson finds and requires
 * __typename, rewinds, and passes the same object to UserProfileFragmentAdapter. That adapter
 * checks __typename again and rewinds once more before PagedImagesAdapter reads the fragment
 * fields. The rewinds need a buffered reader, which UserImagesAdapter sets up through obj(true).
 * toJson writes __typename and then the fragment's fields flat into the already open object.
 */
package app.forecast2

import app.db.migrations.UserImagesQuery
import app.weather.PagedImagesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object UserProfileAdapter : Adapter<UserImagesQuery.UserImages> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UserImagesQuery.UserImages {
    var typename: String? = null
    while (true) {
      // Only index 0 (__typename) is read, and any other result stops the scan.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing __typename throws IllegalStateException.
    check(typename != null) {
      "__typename was not found"
    }
    // The fragment fields are read again from the start of the same object
    reader.rewind()
    val fragments = UserProfileFragmentAdapter.fromJson(reader, customScalarAdapters)
    return UserImagesQuery.UserImages(
      __typename = typename,
      fragments = fragments
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserImagesQuery.UserImages
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // The fragment fields follow __typename in the same object, with no nested key.
    PagedImagesAdapter.toJson(writer, customScalarAdapters, value.fragments.pageInfoImagesFragment)
  }

  public val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
  )

  /**
   * Handles only the Fragments part of the object, so it needs the reader positioned at the
   * object's start.
   */
  public object UserProfileFragmentAdapter : Adapter<UserImagesQuery.UserImages.Fragments> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UserImagesQuery.UserImages.Fragments {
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
      // Rewinding after the scan lets PagedImagesAdapter read every field from the beginning.
      reader.rewind()
      val fragments =
          UserImagesQuery.UserImages.Fragments(pageInfoImagesFragment =
          PagedImagesAdapter.fromJson(reader, customScalarAdapters))
      return fragments
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UserImagesQuery.UserImages.Fragments
    ) {
      // No __typename is written here, because the outer adapter writes it.
      PagedImagesAdapter.toJson(writer, customScalarAdapters, value.pageInfoImagesFragment)
    }

    public val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )
  }
}
