/*
 * Adapts a tab click into a () -> Unit for onClick: each invoke launches a coroutine in scope that
 * runs ScrollToPageEffect from the selectedIndex captured at construction to index.
 */
package app.tabs

import ui.compose.SwipeDirection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollLauncher(
    private val scope: CoroutineScope,
    private val index: Int,
    private val selectedIndex: Int,
    private val onHorizontalSwipe: (SwipeDirection) -> Unit,
    private val action: (Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            ScrollToPageEffect(
                fromPage = selectedIndex,
                toPage = index,
                onHorizontalSwipe = onHorizontalSwipe,
                action = action,
            ).invokeSuspend()
        }
    }
}
