/*
 * Holds playback meta info as an executor reference; as a data class, two instances with equal
 * values compare equal.
 */
package playback

import app.playback.license.PlaybackMetaInfo
import executor.ExecutorReference

data class AssetMetadataParameter(val value: PlaybackMetaInfo) : ExecutorReference {
    override val key: ExecutorReference.ExecutorReferenceKey = KEY

    companion object KEY : ExecutorReference.ExecutorReferenceKey
}
