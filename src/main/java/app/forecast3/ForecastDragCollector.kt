/*
 * Turns horizontal drags into swipe directions, passing each one that swipeDirectionOf returns to
 * onChange.
 */
package app.forecast3

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.consumeAllChanges
import ui.compose.SwipeDirection
import app.gestures.swipeDirectionOf

suspend fun PointerInputScope.collectForecastDrag(onChange: (SwipeDirection) -> Unit) {
    // Every drag change is consumed first, so other pointer handlers that check consumption ignore
    // it, even when no direction results.
    detectHorizontalDragGestures(
        onHorizontalDrag = { change: PointerInputChange, dragAmount: Float ->
            change.consumeAllChanges()
            swipeDirectionOf(change, dragAmount)?.let { onChange(it) }
        },
    )
}
