/*
 * Supplies a semantics block that sets a node's content description to the date and the title
 * joined by one space.
 */
package app.forecast3

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class ContentDescriptionLambda(
    private val date: String,
    private val title: String
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = "$date $title"
    }
}
