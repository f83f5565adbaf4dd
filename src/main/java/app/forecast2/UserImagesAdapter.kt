/*
 * Reads and writes the top-level Data of UserImagesQuery, whose only field, userImages, goes
 * through UserProfileAdapter wrapped by obj(true). That wrapper opens and closes the nested object
 * and buffers it, which lets the inner adapter rewind.
 */
package app.forecast2

import app.db.migrations.UserImagesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

public object UserImagesAdapter : Adapter<UserImagesQuery.Data> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UserImagesQuery.Data {
    var userImages: UserImagesQuery.UserImages? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> userImages = UserProfileAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If userImages never appeared in the response, the !! throws NullPointerException.
    return UserImagesQuery.Data(
      userImages = userImages!!
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserImagesQuery.Data
  ) {
    writer.name("userImages")
    // The same wrapper is used on write, so the fields UserProfileAdapter writes land inside the
    // userImages object.
    UserProfileAdapter.obj(true).toJson(writer, customScalarAdapters, value.userImages)
  }

  public val RESPONSE_NAMES: List<String> = listOf(
    "userImages",
  )
}
