/*
 * Executor reference carrying a license timeout.
 */
package app.playback.parameters

import executor.ExecutorReference
import executor.ExecutorReference.ExecutorReferenceKey

/**
 * The default timeout is 1000 * 60 * 8 = 480000.
 */
data class DynamicLicenseParameter(
    val licenseTimeout: Long = 1000 * 60 * 8
) : ExecutorReference {
    override val key: ExecutorReferenceKey = Companion

    companion object : ExecutorReferenceKey
}
