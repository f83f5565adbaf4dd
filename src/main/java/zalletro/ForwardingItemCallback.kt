/*
 * Wraps a swipe-direction lambda as a Function1 object and passes each direction straight through.
 */
package zalletro

import ui.compose.SwipeDirection

class ForwardingItemCallback(
    private val callback: (SwipeDirection) -> Unit
) : Function1<SwipeDirection, Unit> {
    override fun invoke(it: SwipeDirection) {
        callback(it)
    }
}
