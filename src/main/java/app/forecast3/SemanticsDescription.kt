/*
 * Sets an element's accessibility description to label and value joined by one space, so "Wind"
 * and "5" give "Wind 5".
 */
package app.forecast3

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class SemanticsDescription(
    private val label: String,
    private val value: String
) {
    operator fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = "$label $value"
    }
}
