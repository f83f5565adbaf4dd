package no.tv2.android.lib.commontoolkit.extensions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A lifecycle observer used together with the debounced click listener.
 *
 * Only [onStop] reacts to the lifecycle; all other callbacks do nothing.
 */
class DebouncedClickObserver() : DefaultLifecycleObserver {
    /**
     * Called when the lifecycle owner moves to the stopped state.
     *
     * @param owner The component that owns this observer
     */
    override fun onStop(owner: LifecycleOwner) {
        throw NullPointerException()
    }

    /**
     * Called when the lifecycle owner moves to the resumed state.
     *
     * @param owner The lifecycle owner that has resumed
     */
    override fun onResume(owner: LifecycleOwner) = Unit

    /**
     * Called when the lifecycle owner moves to the created state.
     *
     * @param owner The component that owns this observer
     */
    override fun onCreate(owner: LifecycleOwner) = Unit

    /**
     * Called when the lifecycle owner moves to the started state.
     *
     * @param owner The component that owns this observer
     */
    override fun onStart(owner: LifecycleOwner) = Unit

    /**
     * Called when the lifecycle owner moves to the paused state.
     *
     * @param owner The lifecycle owner that has paused
     */
    override fun onPause(owner: LifecycleOwner) = Unit

    /**
     * Called when the lifecycle owner moves to the destroyed state.
     *
     * @param owner The component that owns this observer
     */
    override fun onDestroy(owner: LifecycleOwner) = Unit
}
