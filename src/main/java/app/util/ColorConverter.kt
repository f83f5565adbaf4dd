package app.util

import androidx.lifecycle.Observer

/**
 * The observer that SingleLiveEvent registers in place of the given one: it passes a value on
 * once per setValue, so a value set before is not delivered again to a new or restarted owner.
 */
class ColorConverter<T>(private val event: SingleLiveEvent<T>, private val observer: Observer<in T>) : Observer<T> {
    override fun onChanged(value: T) {
        if (event.hasValue.compareAndSet(true, false)) {
            observer.onChanged(value)
        }
    }
}
