/*
 * Carries concurrent-stream info as an executor value; data-class equality compares only the
 * value, because the key is not a constructor property.
 */
package playback

import app.player.metadata.ConcurrentStreams
import executor.ExecutorValueReference

data class ConcurrentStreamInfoParameter(override val value: ConcurrentStreams) : ExecutorValueReference {
    override val key: ExecutorValueReference.ValueReferenceKey = KEY

    companion object KEY : ExecutorValueReference.ValueReferenceKey
}
