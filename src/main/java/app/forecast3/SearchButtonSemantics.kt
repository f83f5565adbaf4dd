/*
 * Sets the location search button's semantics: a fixed test tag and a labelled click action that
 * runs OpenLocationSearchAction with the given, possibly null, NavController.
 */
package app.forecast3

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.testTag
import androidx.navigation.NavController

class SearchButtonSemantics(
    private val label: String,
    private val callbacks: NavController?
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = "tag_location_search_button"
        semantics.onClick(label, OpenLocationSearchAction(callbacks)::invoke)
    }
}
