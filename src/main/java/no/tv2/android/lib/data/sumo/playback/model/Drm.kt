/*
 * Describes a DRM license endpoint, type and provider, with optional headers defaulting to null.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class Drm constructor(
  val url: String,
  val type: String,
  val provider: String,
  val headers: List<LicenseHeader>? = null
)
