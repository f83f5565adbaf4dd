/*
 * Carries a start position as an executor reference whose key is the unnamed companion, shared by
 * every instance.
 */
package app.playback.parameters

import executor.ExecutorReference
import executor.ExecutorReference.ExecutorReferenceKey

data class PlaybackStartPositionConditionsParameter(
    val position: PlaybackStartPosition
) : ExecutorReference {
    override val key: ExecutorReferenceKey = Companion

    companion object : ExecutorReferenceKey
}
