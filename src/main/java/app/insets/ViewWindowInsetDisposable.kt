/*
 * Undoes a window-insets observer's hooks on disposal: it detaches the attach-state listener,
 * clears the view's insets listener and marks the observer unattached.
 */
package app.insets

import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.ViewCompat

internal class ViewWindowInsetDisposable(
    private val observer: ViewWindowInsetObserver
) : DisposableEffectResult {

    override fun dispose() {
        // Disposing twice, or before the observer is attached, throws IllegalArgumentException.
        require(observer.attached) { "stop() called, but this ViewWindowInsetObserver is not currently observing" }
        observer.view.removeOnAttachStateChangeListener(observer.listener)
        ViewCompat.setOnApplyWindowInsetsListener(observer.view, null)
        observer.attached = false
    }
}
