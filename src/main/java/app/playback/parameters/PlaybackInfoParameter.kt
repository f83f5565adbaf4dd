/*
 * Passes a PlaybackInfo to executors under one key, the DEFAULT_KEY companion, shared by every
 * instance.
 */
package app.playback.parameters

import executor.ExecutorReference
import executor.ExecutorReference.ExecutorReferenceKey
import app.playback2.PlaybackInfo

data class PlaybackInfoParameter(
    val value: PlaybackInfo
) : ExecutorReference {
    override val key: ExecutorReferenceKey = DEFAULT_KEY

    companion object DEFAULT_KEY : ExecutorReferenceKey
}
