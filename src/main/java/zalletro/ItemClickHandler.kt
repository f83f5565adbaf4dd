/*
 * Function object that forwards each SwipeDirection it receives, unchanged, to the wrapped onClick
 * callback.
 */
package zalletro

import ui.compose.SwipeDirection

class ItemClickHandler(private val onClick : (SwipeDirection) -> Unit) : Function1<SwipeDirection, Unit> {
    override fun invoke(it: SwipeDirection) {
        onClick.invoke(it)
    }
}
