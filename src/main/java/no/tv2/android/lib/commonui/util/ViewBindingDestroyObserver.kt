/*
 * When the observed lifecycle is destroyed, this runs the delegate's destroy callback first. It
 * then marks the delegate unbound and clears its binding, so the binding is not held after
 * destruction.
 */
package no.tv2.android.lib.commonui.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.span.ViewBindingFragment

class ViewBindingDestroyObserver(
    private val delegate: ViewBindingFragment<ViewBinding>
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        delegate.destroyCallback?.invoke()
        delegate.isBound = false
        delegate.binding = null
    }
}
