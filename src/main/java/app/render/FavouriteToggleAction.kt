/*
 * Turns a favourite toggle into an event. Checking sends OpenEditLocation, but only when a
 * location exists. Unchecking sends RemoveFavorite even when the location is null.
 */
package app.render

import app.locations.mvi.LocationAction
import app.model.Location as Location2

class FavouriteToggleAction(
    private val location: Location2?,
    private val onEvent: (LocationAction) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        if (checked) {
            location?.let { onEvent(LocationAction.OpenEditLocation(it)) }
        } else {
            onEvent(LocationAction.RemoveFavorite(location))
        }
    }
}
