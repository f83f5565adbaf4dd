/*
 * On a keyboard action, clears the current focus through the given FocusManager; no focus is
 * requested.
 */
package app.render

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

class RequestFocusAction(
    private val focusRequester: FocusManager,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(dependencies: KeyboardActionScope) {
        focusRequester.clearFocus()
    }
}
