/*
 * Sets the held Measurer as the design-info provider in a composable's semantics, exposing
 * ConstraintLayout measurement data through the semantics tree.
 */
package app.forecast3

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class SemanticsApplier(
    private val config: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = config
    }
}
