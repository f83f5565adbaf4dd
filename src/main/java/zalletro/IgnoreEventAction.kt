/*
 * Event handler that accepts any ScreenEvent and deliberately does nothing with it.
 */
package zalletro

import app.media3.ScreenEvent

object IgnoreEventAction : (ScreenEvent) -> Unit {
    override fun invoke(p1: ScreenEvent) = Unit
}
