/*
 * Applies accessibility semantics that describe a composable as an image with the given text.
 */
package app.forecast3

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

class ContentDescriptionSemantics(
    private val description: String?,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // A null description leaves both the content description and the role unset.
        description?.let {
            receiver.contentDescription = it
            receiver.role = Role.Image
        }
    }
}
