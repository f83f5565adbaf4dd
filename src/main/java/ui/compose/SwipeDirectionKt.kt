package ui.compose

import app.analytics2.Analytics
import app.swipe.SwipeState
import kotlin.math.absoluteValue

/**
 * The exhaustive when makes adding a SwipeDirection constant a compile error until it is mapped.
 */
fun toSwipeDirection(direction: SwipeDirection): Analytics.GestureType {
    return when (direction) {
        SwipeDirection.LEFT -> Analytics.GestureType.SWIPE_LEFT
        SwipeDirection.RIGHT -> Analytics.GestureType.SWIPE_RIGHT
    }
}

inline fun SwipeState.swipeDirectionOf(offset: Float): SwipeDirection? {
    // Only an enabled drag past 60 in either direction counts. Exactly ±60 gives null, and a
    // negative offset means LEFT.
    return if (enabled && dragging && offset.absoluteValue > 60f) {
        if (offset < 0) SwipeDirection.LEFT else SwipeDirection.RIGHT
    } else null
}
