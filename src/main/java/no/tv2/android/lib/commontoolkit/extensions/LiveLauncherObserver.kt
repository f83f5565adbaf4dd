/*
 * Unregisters itself from a lifecycle once its owner is destroyed, and also serves as a coroutine
 * scope whose context is empty, so the scope has no job or dispatcher.
 */
package no.tv2.android.lib.commontoolkit.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

internal class LiveLauncherObserver :
    LifecycleEventObserver,
    CoroutineScope {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        when (event) {
            // Only ON_DESTROY acts, dropping this observer from the destroyed owner's lifecycle.
            Lifecycle.Event.ON_DESTROY -> source.lifecycle.removeObserver(this)
            else -> Unit
        }
    }

    override val coroutineContext: CoroutineContext = EmptyCoroutineContext
}
