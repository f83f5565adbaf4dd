package app.util

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import logging.AppLogger

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 * <p>
 * This LiveData only calls the observable if there's an explicit call to setValue().
 * <p>
 * Note that only one observer is going to be notified of changes.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * Turns true on the first setValue, null included, and nothing here resets it.
     */
    internal val hasValue = AtomicBoolean(false)

    /**
     * Adds the specified {@code observer} to the observers list within the lifespan of the given
     * owner. The events are dispatched on the main thread. If LiveData already has a value set, it will be
     * delivered to the observer.
     * <p>
     * The observer will only receive events if the owner is in {@link Lifecycle.State#STARTED}
     * or {@link Lifecycle.State#RESUMED} state (active).
     * <p>
     * If the owner moves to the {@link Lifecycle.State#DESTROYED} state, the observer will automatically be removed.
     *
     * @param owner    The LifecycleOwner which controls the observer
     * @param observer The observer that will receive the events
     */
    @MainThread
    public override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Only active observers trigger the warning; one registered while its owner is stopped
        // passes silently.
        if (hasActiveObservers()) {
            AppLogger.warn("Multiple observers registered but only one will be notified of changes.")
        }
        // Every observer is wrapped together with this LiveData before it is registered.
        super.observe(owner, ColorConverter(this , observer))
    }

    @MainThread
    override fun setValue(value: T?) {
        // Set before super.setValue, which dispatches synchronously, so observers already see the
        // flag as true.
        hasValue.set(true)
        super.setValue(value)
    }

}
