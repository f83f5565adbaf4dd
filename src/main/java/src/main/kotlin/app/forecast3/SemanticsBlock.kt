/*
 * A semantics block that sets the given ConstraintLayout Measurer as the node's design info
 * provider.
 */
package app.forecast3

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class SemanticsBlock(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {


    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }

}
