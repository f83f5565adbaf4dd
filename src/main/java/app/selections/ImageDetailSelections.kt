package app.selections

import app.scalars.DateTime
import app.weather.model.ImageExif
import app.store.m_2
import app.store.n_2
import app.store.o_2
import app.store.s_2

object ImageDetailSelections {
  /**
   * Same content as ImageAuthorSelections.imageExifSelections, as both use
   * OrientationSelections.orientationFields. It must stay above fields, which reads it during
   * initialization.
   */
  @JvmField
  val imageExifSelections: List<s_2> = listOf(
      m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
      n_2("ImageExif", listOf("ImageExif"), emptyList(), OrientationSelections.orientationFields)
  )

  /**
   * Differs from ImageAuthorSelections.fields in two ways. Place and registered replace author and
   * date. Theme is unwrapped here, while description is wrapped in o_2.b.
   */
  @JvmField
  val fields: List<s_2> = listOf(
      m_2("description", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
      m_2("place", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
      m_2("registered", o_2.b(DateTime.descriptor), null, emptyList(), emptyList(), emptyList()),
      m_2("theme", o_2.a, null, emptyList(), emptyList(), emptyList()),
      m_2("title", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
      m_2("url", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
      m_2("urlLarge", o_2.a, null, emptyList(), emptyList(), emptyList()),
      m_2("urlPreview", o_2.a, null, emptyList(), emptyList(), emptyList()),
      m_2("urlThumb", o_2.a, null, emptyList(), emptyList(), emptyList()),
      m_2("exif", ImageExif.descriptor, null, emptyList(), emptyList(), imageExifSelections)
  )
}
