/*
 * Keyboard action callback that clears focus through the supplied FocusManager each time the
 * action fires.
 */
package zalletro

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

class HideSheetAction(
    private val state: FocusManager
) : (KeyboardActionScope) -> Unit {
    override fun invoke(p1: KeyboardActionScope) {
        state.clearFocus()
    }
}
