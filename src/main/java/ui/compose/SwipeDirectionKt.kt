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

/**
 * The tab a swipe leads to from [current] among [count] tabs: a left swipe moves to the next tab,
 * a right swipe to the previous one, and the ends stay where they are.
 */
fun swipeDirectionOf(current: Int, count: Int, direction: SwipeDirection): Int = when (direction) {
    SwipeDirection.LEFT -> (current + 1).coerceAtMost(count - 1)
    SwipeDirection.RIGHT -> (current - 1).coerceAtLeast(0)
}
