package zalletro

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class SemanticsBlock(private val measurer : Measurer) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(item: SemanticsPropertyReceiver) {
        // Publishes the measurer through the semantics tree as its design-info provider.
        item.designInfoProvider = measurer
    }
}
