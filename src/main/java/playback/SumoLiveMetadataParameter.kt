/*
 * Carries optional live metadata as an executor value; the key getter returns the same companion
 * KEY on every read.
 */
package playback

import app.player.metadata.LiveMetadata
import executor.ExecutorValueReference

data class SumoLiveMetadataParameter(override val value: LiveMetadata?) : ExecutorValueReference {
    override val key: ExecutorValueReference.ValueReferenceKey
        get() = KEY

    companion object KEY : ExecutorValueReference.ValueReferenceKey
}
