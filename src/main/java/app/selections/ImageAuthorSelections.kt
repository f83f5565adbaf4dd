package app.selections

import app.weather.model.Date
import app.weather.model.ImageExif
import app.store.m_2
import app.store.n_2
import app.store.o_2
import app.store.s_2

/**
 * Also supplies the Winner entries in CompetitionSelections, so any edit here changes every list
 * that reuses these fields.
 */
object ImageAuthorSelections {
  /**
   * Must stay declared above fields, which reads it while this object initializes.
   */
  @JvmField
  val imageExifSelections: List<s_2> = listOf(
      m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
      n_2("ImageExif", listOf("ImageExif"), emptyList(), OrientationSelections.orientationFields)
  )

  /**
   * Only author, description, urlLarge, urlPreview and urlThumb pass o_2.a without o_2.b. Exif
   * passes its descriptor unwrapped.
   */
  @JvmField
  val fields: List<s_2> = listOf(
      m_2("author", o_2.a, null, emptyList(), emptyList(), emptyList()),
      m_2("date", o_2.b(Date.descriptor), null, emptyList(), emptyList(), emptyList()),
      m_2("description", o_2.a, null, emptyList(), emptyList(), emptyList()),
      m_2("theme", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
      m_2("title", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
      m_2("url", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
      m_2("urlLarge", o_2.a, null, emptyList(), emptyList(), emptyList()),
      m_2("urlPreview", o_2.a, null, emptyList(), emptyList(), emptyList()),
      m_2("urlThumb", o_2.a, null, emptyList(), emptyList(), emptyList()),
      m_2("exif", ImageExif.descriptor, null, emptyList(), emptyList(), imageExifSelections)
  )
}
