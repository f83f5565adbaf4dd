package app.ui.binding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding, bound from its view at the first read after each onCreateView and
 * dropped when that view is destroyed; [onDestroy] runs with the binding before it is dropped.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    private val fragment: Fragment,
    private val bind: (View) -> T,
    private val onDestroy: ((T) -> Unit)?,
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.takeIf { it.root === fragment.view }?.let { return it }
        val view = fragment.requireView()
        val bound = bind(view)
        if (fragment.viewLifecycleOwner.lifecycle.currentState == androidx.lifecycle.Lifecycle.State.DESTROYED) {
            onDestroy?.invoke(bound)
            return bound
        }
        binding = bound
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
            override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
                onDestroy?.invoke(bound)
                if (binding === bound) binding = null
            }
        })
        return bound
    }
}
