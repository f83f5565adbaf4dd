package no.tv2.android.lib.commontoolkit.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

/**
 * A lifecycle observer that logs lifecycle events for a specific [LifecycleOwner].
 * Logs lifecycle events for a specific [LifecycleOwner] (e.g. Activity, Fragment) using [Timber].
 * Automatically attaches itself to the provided [lifecycleOwner] and removes the observer when [onDestroy] is called.
 *
 * @param lifecycleOwner The [LifecycleOwner] to be observed. Can be null, in which case the observer is not attached.
 *
 * @see DefaultLifecycleObserver
 */
open class LifecycleLogger(
    private val lifecycleOwner: LifecycleOwner?,
) : DefaultLifecycleObserver {
    /**
     * addObserver replays events up to the owner's current state at once, so an overriding
     * logEvent can run before subclass fields are initialized.
     */
    init {
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        logEvent(owner = owner, event = "onResume")
    }

    override fun onCreate(owner: LifecycleOwner) {
        logEvent(owner = owner, event = "onCreate")
    }

    override fun onStart(owner: LifecycleOwner) {
        logEvent(owner = owner, event = "onStart")
    }

    open fun logEvent(
        owner: LifecycleOwner,
        event: String,
    ) {
        owner::class.simpleName!!.let {
            // The tag applies only to the next log call.
            Timber.tag(it)
            Timber.d(event)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        logEvent(owner = owner, event = "onPause")
    }

    override fun onStop(owner: LifecycleOwner) {
        logEvent(owner = owner, event = "onStop")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        logEvent(owner = owner, event = "onDestroy")
        // onDestroy is logged first; after removal no further events reach this observer.
        lifecycleOwner?.lifecycle?.removeObserver(this)
    }
}
