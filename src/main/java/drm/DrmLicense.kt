/*
 * Holds a license server URL, DRM scheme UUID and request headers.
 */
package drm

import java.util.UUID

data class DrmLicense(
    val url: String,
    val uuid: UUID,
    val headers: Map<String, String>,
)
