/*
 * Clears the search by sending a query change with an empty string.
 */
package app.render

import app.locations.mvi.LocationAction

class ClearSearchAction(
    private val onEvent: (LocationAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(LocationAction.QueryChange(""))
    }
}
