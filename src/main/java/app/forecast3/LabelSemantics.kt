package app.forecast3

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * Sets the content description to "[prefix] [suffix]", unless [suffix] is empty.
 */
class LabelSemantics(
    private val suffix: String,
    private val prefix: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // An empty suffix leaves any existing description untouched, so the prefix is never
        // announced alone.
        if (suffix.isNotEmpty()) {
            receiver.contentDescription = "$prefix $suffix"
        }
    }
}
