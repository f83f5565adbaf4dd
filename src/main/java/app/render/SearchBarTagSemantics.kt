/*
 * A semantics block that tags the search bar as tag_search_box so UI tests can find it.
 */
package app.render

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

val SearchBarTagSemantics: SemanticsPropertyReceiver.() -> Unit = {
    testTag = "tag_search_box"
}
