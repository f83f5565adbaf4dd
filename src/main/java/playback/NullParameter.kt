/*
 * A second singleton no-op reference, also its own key with error always false, kept apart from
 * NoOpParameter because each object is a different key.
 */
package playback

import executor.ExecutorNoOpReference

object NullParameter : ExecutorNoOpReference, ExecutorNoOpReference.NoOpReferenceKey {
    override val key: ExecutorNoOpReference.NoOpReferenceKey
        get() = this

    override val error: Boolean
        get() = false
}
