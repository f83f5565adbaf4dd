/*
 * Value-reference variant whose imports are aliased, and which overrides value from
 * ExecutorValueReference.
 */
package app.playback.parameters

import executor.ExecutorValueReference as ValueExecutorReference
import executor.ExecutorValueReference.ValueReferenceKey as ValueExecutorReferenceKey
import app.player.metadata.PlaybackPosition

/**
 * Holds a PlaybackPosition, not a PlaybackStartPosition.
 */
data class PlaybackStartPositionParameter(
    override val value: PlaybackPosition
) : ValueExecutorReference {
    override val key: ValueExecutorReferenceKey = DEFAULT_KEY

    companion object DEFAULT_KEY : ValueExecutorReferenceKey
}
