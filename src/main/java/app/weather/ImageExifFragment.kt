package app.weather

import app.store.Store

/**
 * orientation is untyped; ImageExifFragmentAdapter reads and writes it through ANY_NULLABLE.
 */
data class ImageExifFragment(
  val orientation: Any?
) : Store.State
