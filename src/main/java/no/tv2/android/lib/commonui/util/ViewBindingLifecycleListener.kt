/*
 * When the owner is created, this starts observing the fragment's viewLifecycleOwnerLiveData with
 * a DispatchingObserver that wraps the delegate. The fragment is the LifecycleOwner, so
 * observation ends when the fragment is destroyed.
 */
package no.tv2.android.lib.commonui.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.authui.DispatchingObserver
import app.span.ViewBindingFragment

class ViewBindingLifecycleListener(
    private val delegate: ViewBindingFragment<ViewBinding>
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        with(delegate) {
            fragment.viewLifecycleOwnerLiveData.observe(fragment, DispatchingObserver(delegate, 7))
        }
    }
}
