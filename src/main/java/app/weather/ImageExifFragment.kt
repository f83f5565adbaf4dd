package app.weather

import com.apollographql.apollo3.api.Fragment

/**
 * orientation is untyped; ImageExifFragmentAdapter reads and writes it through NullableAnyAdapter.
 */
data class ImageExifFragment(
  val orientation: Any?
) : Fragment.Data
