package reorder

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex

/**
 * Drag-to-reorder for a lazy list: the dragged row (by key) follows the finger; each time its
 * middle passes another row, onMove(from, to) is called with list indices, and onDragEnd(start,
 * end) when the finger lifts.
 */
class SearchListState(val lazyListState: LazyListState) {
    var draggedKey by mutableStateOf<Any?>(null)
        private set
    var draggedOffset by mutableStateOf<Float?>(null)
        private set
    internal var onMove: (Int, Int) -> Unit = { _, _ -> }
    internal var onDragEnd: (Int, Int) -> Unit = { _, _ -> }
    private var startIndex = -1
    private var currentIndex = -1

    private fun itemOf(key: Any?) = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == key }

    fun start(key: Any) {
        val item = itemOf(key) ?: return
        draggedKey = key
        draggedOffset = 0f
        startIndex = item.index
        currentIndex = item.index
    }

    fun drag(dy: Float) {
        val item = itemOf(draggedKey) ?: return
        val offset = (draggedOffset ?: 0f) + dy
        draggedOffset = offset
        val middle = item.offset + offset + item.size / 2
        val target = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull {
            it.key != draggedKey && it.key is Long && middle > it.offset && middle < it.offset + it.size
        } ?: return
        onMove(currentIndex, target.index)
        // The row now stands where the target stood; the finger keeps its place.
        draggedOffset = offset - (target.offset - item.offset)
        currentIndex = target.index
    }

    fun end() {
        if (draggedKey != null) onDragEnd(startIndex, currentIndex)
        draggedKey = null
        draggedOffset = null
    }
}

@Composable
fun rememberSearchListState(): SearchListState {
    val lazyListState = rememberLazyListState()
    return remember(lazyListState) { SearchListState(lazyListState) }
}

/** Hands the list's move and drop callbacks to [state]. */
@Composable
fun ReorderHandler(state: SearchListState, onMove: (Int, Int) -> Unit, onDragEnd: (Int, Int) -> Unit) {
    SideEffect {
        state.onMove = onMove
        state.onDragEnd = onDragEnd
    }
}

/** Shifts the dragged row by [offset] along [orientation] and draws it above the others. */
fun Modifier.draggedItem(offset: Float?, orientation: Orientation): Modifier =
    zIndex(if (offset != null) 1f else 0f).graphicsLayer {
        if (orientation == Orientation.Vertical) translationY = offset ?: 0f else translationX = offset ?: 0f
    }

/** The handle that starts dragging the row with [key]. */
fun Modifier.reorderHandle(state: SearchListState, key: Any): Modifier = pointerInput(state, key) {
    detectDragGestures(
        onDragStart = { state.start(key) },
        onDragEnd = { state.end() },
        onDragCancel = { state.end() },
        onDrag = { change, amount -> change.consume(); state.drag(amount.y) }
    )
}
