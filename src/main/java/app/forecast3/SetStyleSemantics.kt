/*
 * Semantics block that attaches the given Measurer as the node's designInfoProvider, so
 * ConstraintLayout design information is reachable through semantics.
 */
package app.forecast3

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class SetStyleSemantics(private val style: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.designInfoProvider = style
    }
}
