package app.playback.parameters

import app.executor.ExecutorReference
import app.executor.ExecutorReferenceKey

/**
 * Wraps a non-null PlaybackStartPosition, unlike the nullable field in AssetInputParameters.
 */
data class PlaybackStartPositionConditionsParameter(
    val position: PlaybackStartPosition
) : ExecutorReference {
    override val key: ExecutorReferenceKey = Companion

    companion object : ExecutorReferenceKey
}
