/*
 * Semantics block that sets the test tag tag_back_button so UI tests can find the back button.
 */
package app.tabs

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

object BackButtonSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = "tag_back_button"
    }
}
