/*
 * A serializable name-value header that fulfils LicenseHeader2 through its overridden properties.
 */
package no.tv2.android.lib.data.sumo.playback.model

import app.playback2.LicenseHeader2
import kotlinx.serialization.Serializable

@Serializable
data class LicenseHeader constructor(
  override val value: String,
  override val name: String
) : LicenseHeader2
