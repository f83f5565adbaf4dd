package app.forecast3

import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.consumeAllChanges
import ui.compose.SwipeDirection
import app.ui.compose.toSwipeDirection

class SwipeHandler(val onSwipe: (SwipeDirection) -> Unit) : (PointerInputChange, Float) -> Unit {

    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        // Consumed so no other pointer handler also reacts to this drag.
        change.consumeAllChanges()
        val swipeDirection = change.toSwipeDirection(dragAmount)
        // A drag that maps to no direction is ignored.
        if (swipeDirection != null) {
            onSwipe.invoke(swipeDirection)
        }
    }
}
