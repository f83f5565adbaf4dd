/*
 * Serializable error body with a required id and code and an optional status and time. The
 * companion holds known code strings that a caller can compare against code.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class PlayApiError(
    val id: String,
    val code: String,
    val status: Int? = null,
    val time: PlayableTime? = null
) {

    companion object {
        const val DEVICE_LIMIT_EXCEEDED = "DEVICE_LIMIT_EXCEEDED"
        const val DOWNLOAD_NOT_ALLOWED = "DOWNLOAD_NOT_ALLOWED"
        const val DOWNLOAD_NOT_SUPPORTED = "DOWNLOAD_NOT_SUPPORTED"
        const val INVALID_REGION = "INVALID_REGION"
        const val NOT_AUTHENTICATED = "NOT_AUTHENTICATED"
        const val NOT_STARTED = "NOT_STARTED"
        const val NO_STREAMS_FOUND = "NO_STREAMS_FOUND"
        const val SERVER_ERROR = "SERVER_ERROR"
        const val UNAUTHORIZED = "UNAUTHORIZED"
        const val UNKNOWN = "UNKNOWN"
    }
}
