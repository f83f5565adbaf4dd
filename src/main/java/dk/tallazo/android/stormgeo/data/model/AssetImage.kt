/*
 * Serializable image reference holding one src string, which WeatherAsset uses as its optional
 * image.
 */
package dk.tallazo.android.stormgeo.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AssetImage(
  val src: String
)
