/*
 * Describes a second field set for an image: text fields, a registration timestamp typed with the
 * DateTime scalar, image URLs and a nullable exif object. The exif path works as in
 * ImageAuthorSelections, matching __typename against an ImageExif fragment before reading the
 * orientation entries.
 */
package app.selections

import app.scalars.DateTime
import app.weather.model.ImageExif
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.notNull

object ImageDetailSelections {
  /**
   * Holds the same entries as ImageAuthorSelections.imageExifSelections but as its own list; both
   * reach OrientationSelections.orientationFields, so a change there shows up in each. Declared
   * above fields, which reads it during initialization.
   */
  @JvmField
  val imageExifSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
      CompiledFragment.Builder("ImageExif", listOf("ImageExif")).selections(OrientationSelections.orientationFields).build()
  )

  /**
   * Differs from ImageAuthorSelections.fields in two ways. Place and registered replace author and
   * date. Theme is unwrapped here, while description is wrapped in notNull().
   */
  @JvmField
  val fields: List<CompiledSelection> = listOf(
      CompiledField.Builder("description", CompiledStringType.notNull()).build(),
      CompiledField.Builder("place", CompiledStringType.notNull()).build(),
      CompiledField.Builder("registered", DateTime.descriptor.notNull()).build(),
      CompiledField.Builder("theme", CompiledStringType).build(),
      CompiledField.Builder("title", CompiledStringType.notNull()).build(),
      CompiledField.Builder("url", CompiledStringType.notNull()).build(),
      CompiledField.Builder("urlLarge", CompiledStringType).build(),
      CompiledField.Builder("urlPreview", CompiledStringType).build(),
      CompiledField.Builder("urlThumb", CompiledStringType).build(),
      CompiledField.Builder("exif", ImageExif.descriptor).selections(imageExifSelections).build()
  )
}
