/*
 * Sets the designInfoProvider semantics property of any receiver it is applied to to the given
 * DesignInfoProvider, so it can serve as a semantics block.
 */
package app.feedback

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoProvider
import androidx.constraintlayout.compose.designInfoProvider

internal class SemanticsSetter(val measurer: DesignInfoProvider) : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
