/*
 * Turns a move between two tab indices into a swipe-direction report, then selects the target;
 * equal indices fire neither callback.
 */
package app.tabs

import ui.compose.SwipeDirection

class ScrollToPageEffect(
    private val fromPage: Int,
    private val toPage: Int,
    private val onHorizontalSwipe: (SwipeDirection) -> Unit,
    private val action: (Int) -> Unit
) {
    // Reports the swipe direction towards the tapped tab, then selects it.
    suspend fun invokeSuspend() {
        val current = fromPage
        val target = toPage
        if (current != target) {
            val swipeDirection =
                if (target < current) SwipeDirection.RIGHT else SwipeDirection.LEFT
            onHorizontalSwipe(swipeDirection)
            action(toPage)
        }
    }
}
