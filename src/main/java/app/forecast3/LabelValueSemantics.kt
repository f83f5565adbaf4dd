/*
 * Reusable semantics block that sets an element's content description to its label and value
 * joined by a space.
 */
package app.forecast3

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class LabelValueSemantics(val label: String, val value: String) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = "$label $value"
    }
}
