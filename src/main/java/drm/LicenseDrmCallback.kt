/*
 * Wraps HttpMediaDrmCallback and asks licenseProvider for a license at every key request. Headers
 * are reapplied only when the returned license differs, by data-class equality, from the previous
 * one. The request is re-addressed when the license's URL differs from the constructor's.
 * Provisioning passes straight through.
 */
package drm

import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.MediaDrmCallback
import com.google.android.exoplayer2.upstream.HttpDataSource
import java.util.UUID

class LicenseDrmCallback(
    private val licenseUrl: String,
    dataSourceFactory: HttpDataSource.Factory,
    private val licenseProvider: () -> DrmLicense,
) : MediaDrmCallback {
    private var lastLicense: DrmLicense? = null

    private val innerCallback = HttpMediaDrmCallback(licenseUrl, false, dataSourceFactory)

    override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
        val license = licenseProvider()
        if (license != lastLicense) {
            // The old properties are cleared only if the previous license had headers; on the
            // first call lastLicense is null, so nothing is cleared.
            val hasHeaders = !lastLicense?.headers.isNullOrEmpty()
            if (hasHeaders) {
                innerCallback.clearAllKeyRequestProperties()
            }
            for ((key, value) in license.headers) {
                innerCallback.setKeyRequestProperty(key, value)
            }
            lastLicense = license
        }
        // A license whose URL equals the constructor's leaves the request unchanged; otherwise a
        // new KeyRequest keeps the same data and type but carries the license's URL.
        val retrievedLicense = license.takeUnless { it.url == licenseUrl }
        val exoKeyRequest = retrievedLicense?.let {
            ExoMediaDrm.KeyRequest(
                request.data,
                it.url,
                request.requestType
            )
        } ?: request
        return innerCallback.executeKeyRequest(uuid, exoKeyRequest)
    }

    override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest): ByteArray =
        innerCallback.executeProvisionRequest(uuid, request)
}
