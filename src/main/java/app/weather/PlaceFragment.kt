/*
 * Holds a place's id and name as an immutable Apollo fragment value.
 */
package app.weather

import com.apollographql.apollo3.api.Fragment

data class PlaceFragment internal constructor(
  val id: String,
  val name: String,
) : Fragment.Data
