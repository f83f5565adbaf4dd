/*
 * Holds one image entry: its required text, time and url fields, optional size variants and theme,
 * and optional exif data wrapped under its __typename.
 */
package app.weather

import com.apollographql.apollo3.api.Fragment
import java.time.OffsetDateTime

data class UserImagesFragment internal constructor(
  val description: String,
  val place: String,
  val registered: OffsetDateTime,
  val theme: String?,
  val title: String,
  val url: String,
  val urlLarge: String?,
  val urlPreview: String?,
  val urlThumb: String?,
  val exif: Exif?,
) : Fragment.Data {

  data class Exif(
    val __typename: String,
    val fragments: Fragments,
  ) {
    data class Fragments(
      val imageExifFragment: ImageExifFragment,
    )
  }
}
