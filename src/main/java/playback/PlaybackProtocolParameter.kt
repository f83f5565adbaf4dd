/*
 * Carries a playback protocol string as an executor reference; data-class equality compares only
 * the string.
 */
package playback

import executor.ExecutorReference

data class PlaybackProtocolParameter(val value: String) : ExecutorReference {
    companion object PlaybackProtocolKey : ExecutorReference.ExecutorReferenceKey

    override val key: ExecutorReference.ExecutorReferenceKey = PlaybackProtocolKey
}
