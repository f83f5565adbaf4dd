/*
 * Exposes a fixed string as a ViewWrapper.ViewLabel whose text never changes.
 */
package app.player.controls

import view.ViewWrapper

class StringReference(val value: String) : ViewWrapper.ViewLabel {
    override val text: String
        get() {
        return value
    }
}
