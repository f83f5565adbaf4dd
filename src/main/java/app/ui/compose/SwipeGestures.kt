package app.ui.compose

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.PointerInputChange
import app.analytics2.Analytics
import app.swipe.SwipeState
import ui.compose.SwipeDirection
import ui.compose.swipeDirectionOf
import ui.compose.toSwipeDirection

/** Reports each horizontal drag that goes past the swipe distance, once per drag. */
suspend fun PointerInputScope.detectSwipes(onSwipe: (SwipeDirection) -> Unit) {
    val state = SwipeState()
    var offset = 0f
    detectHorizontalDragGestures(
        onDragStart = { state.dragging = true; offset = 0f },
        onDragEnd = { state.dragging = false },
        onDragCancel = { state.dragging = false },
    ) { change, dragAmount ->
        change.consume()
        offset += dragAmount
        state.swipeDirectionOf(offset)?.let { direction ->
            state.dragging = false
            onSwipe(direction)
        }
    }
}

/** The analytics gesture of a swipe. */
fun SwipeDirection.toGestureType(): Analytics.GestureType = toSwipeDirection(this)

/** The direction of one horizontal drag step past a few pixels, or null for a smaller step. */
fun getSwipeDirection(change: PointerInputChange, dragAmount: Float): SwipeDirection? = when {
    !change.pressed -> null
    dragAmount < -SWIPE_STEP -> SwipeDirection.LEFT
    dragAmount > SWIPE_STEP -> SwipeDirection.RIGHT
    else -> null
}

private const val SWIPE_STEP = 8f
