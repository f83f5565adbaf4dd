/*
 * Serializable latitude and longitude pair, both stored as Double without range checks.
 */
package dk.tallazo.android.stormgeo.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LocationCoordinates(
  val latitude: Double,
  val longitude: Double
)
