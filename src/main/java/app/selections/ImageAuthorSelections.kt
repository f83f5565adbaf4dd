/*
 * Describes the fields read for an image entry, and CompetitionSelections reuses its fields for
 * both winner selections. Leaf strings and a date sit beside one nullable exif object, whose
 * selections check __typename against ImageExif before applying
 * OrientationSelections.orientationFields.
 */
package app.selections

import app.weather.model.Date2 as Date
import app.weather.model.ImageExif
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.notNull

object ImageAuthorSelections {
  /**
   * Declared before fields because fields refers to it and the object's properties initialize top
   * to bottom. An exif object whose typename is not ImageExif gets only __typename selected, and a
   * null exif carries no nested data at all.
   */
  @JvmField
  val imageExifSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
      CompiledFragment.Builder("ImageExif", listOf("ImageExif")).selections(OrientationSelections.orientationFields).build()
  )

  /**
   * Only author, description, urlLarge, urlPreview and urlThumb pass CompiledStringType without notNull(). Exif
   * passes its descriptor unwrapped.
   */
  @JvmField
  val fields: List<CompiledSelection> = listOf(
      CompiledField.Builder("author", CompiledStringType).build(),
      CompiledField.Builder("date", Date.descriptor.notNull()).build(),
      CompiledField.Builder("description", CompiledStringType).build(),
      CompiledField.Builder("theme", CompiledStringType.notNull()).build(),
      CompiledField.Builder("title", CompiledStringType.notNull()).build(),
      CompiledField.Builder("url", CompiledStringType.notNull()).build(),
      CompiledField.Builder("urlLarge", CompiledStringType).build(),
      CompiledField.Builder("urlPreview", CompiledStringType).build(),
      CompiledField.Builder("urlThumb", CompiledStringType).build(),
      CompiledField.Builder("exif", ImageExif.descriptor).selections(imageExifSelections).build()
  )
}
