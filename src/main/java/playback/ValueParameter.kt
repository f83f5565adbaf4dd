/*
 * Holds optional offline info for an asset as an executor value, keyed by this class's companion
 * KEY.
 */
package playback

import app.offline2.AssetOfflineInfo
import executor.ExecutorValueReference

class ValueParameter(override val value: AssetOfflineInfo?) : ExecutorValueReference {
    override val key: ExecutorValueReference.ValueReferenceKey
        get() = KEY

    companion object KEY : ExecutorValueReference.ValueReferenceKey
}
