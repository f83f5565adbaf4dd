/*
 * Wraps a fixed string as a view label whose text never changes.
 */
package app.player.controls

import view.ViewWrapper

class StringValue(private val value: String) : ViewWrapper.ViewLabel {

    override val text: String
        get() = value
}
