/*
 * Wraps optional ad info for the executor, tagged with one key shared by every instance.
 */
package playback

import app.player.metadata.AdInfoData
import executor.ExecutorValueReference

class AdInfoParameter(override val value: AdInfoData?) : ExecutorValueReference {
    override val key: ExecutorValueReference.ValueReferenceKey
        get() = KEY

    companion object KEY : ExecutorValueReference.ValueReferenceKey
}
