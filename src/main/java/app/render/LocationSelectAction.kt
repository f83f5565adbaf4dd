/*
 * On tap, sends OpenEditLocation for the location, and does nothing when no location is set.
 */
package app.render

import app.locations.mvi.LocationAction
import app.model.Location as Location2

class LocationSelectAction(
    private val location: Location2?,
    private val onEvent: (LocationAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        location?.let {
            onEvent(
                LocationAction.OpenEditLocation(it)
            )
        }
    }
}
