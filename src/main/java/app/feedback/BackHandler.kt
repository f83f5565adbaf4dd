/*
 * Lets a composable intercept system back presses while enabled. It uses one remembered callback:
 * rememberUpdatedState keeps its handler pointed at the newest lambda, and SideEffect resyncs its
 * enabled flag after each successful recomposition.
 */
package app.feedback

import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

@Composable
fun BackHandler(
    enabled: Boolean = true,
    onBackPressed: () -> Unit,
) {
    val current = LocalOnBackPressedDispatcherOwner.current
    val backDispatcher = current?.onBackPressedDispatcher
    val currentOnBackPressed by rememberUpdatedState(onBackPressed)
    val backCallback = remember {
        object : OnBackPressedCallback(enabled) {
            override fun handleOnBackPressed() {
                currentOnBackPressed()
            }
        }
    }
    SideEffect { backCallback.isEnabled = enabled }
    // Keyed on the dispatcher, so a changed owner removes and re-adds the callback; with no owner
    // nothing is registered.
    DisposableEffect(backDispatcher) {
        backDispatcher?.addCallback(backCallback)
        BackCallbackDisposable(backCallback)
    }
}
