/*
 * Deserialized play API reply in which either field may be missing.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class PlayApiResponse(
    val error: PlayApiError? = null,
    val playback: Playback? = null
) {
    /**
     * Checks only the error field, so a reply with both fields set still counts as an error.
     */
    fun isError(): Boolean = error != null
}
