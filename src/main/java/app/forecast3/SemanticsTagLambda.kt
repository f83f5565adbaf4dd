/*
 * Semantics block that sets the test tag to the string given at construction.
 */
package app.forecast3

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

class SemanticsTagLambda(private val tag: String) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) { semantics.testTag = tag }
}
