/*
 * A singleton no-op reference that acts as its own key and always reports error as false.
 */
package playback

import executor.ExecutorNoOpReference

object NoOpParameter : ExecutorNoOpReference, ExecutorNoOpReference.NoOpReferenceKey {
    override val key: ExecutorNoOpReference.NoOpReferenceKey
        get() = this

    override val error: Boolean
        get() = false
}
