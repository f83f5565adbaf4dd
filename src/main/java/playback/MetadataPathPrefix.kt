/*
 * Wraps a metadata path prefix string as an executor reference keyed by its own companion object.
 */
package playback

import executor.ExecutorReference

data class MetadataPathPrefix(val value: String) : ExecutorReference {
    companion object MetadataPathPrefixKey : ExecutorReference.ExecutorReferenceKey

    override val key: ExecutorReference.ExecutorReferenceKey = MetadataPathPrefixKey
}
