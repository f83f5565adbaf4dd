/*
 * Forwards query edits as QueryChange events, and skips the case where both the old and the new
 * query are blank.
 */
package app.render

import app.locations.mvi.LocationAction

class SearchQueryChangedAction(
    private val currentQuery: String,
    private val onEvent: (LocationAction) -> Unit,
) : (String) -> Unit {
    override fun invoke(query: String) {
        // For example, current "" and new "  " sends nothing, while current "ab" and new "" sends
        // QueryChange("").
        if (!query.isBlank() || !currentQuery.isBlank()) {
            onEvent(LocationAction.QueryChange(query))
        }
    }
}
