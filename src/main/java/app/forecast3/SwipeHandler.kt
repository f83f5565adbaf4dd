/*
 * Consumes each horizontal drag change and turns the sign of dragAmount into a swipe direction.
 */
package app.forecast3

import androidx.compose.ui.input.pointer.PointerInputChange
import ui.compose.SwipeDirection

class SwipeHandler(val onSwipe: (SwipeDirection) -> Unit) : (PointerInputChange, Float) -> Unit {

    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        change.consume()
        // A zero drag gives no swipe.
        val swipeDirection = if (dragAmount < 0) SwipeDirection.LEFT else if (dragAmount > 0) SwipeDirection.RIGHT else null
        if (swipeDirection != null) {
            onSwipe.invoke(swipeDirection)
        }
    }
}
