/*
 * Lists the outcomes that handling a LocationAction can give, as one sealed set of DataResult
 * types. Data-free outcomes are singletons, and payloads are data classes. Some mirror an action,
 * such as ItemMove and OpenFrontPage.
 */
package app.locations.mvi

import app.location.LocationSearchResult
import app.model.Location as Location2
import ui.viewmodel.DataResult

sealed class LocationEvent : DataResult {
    object Empty : LocationEvent()
    object Dismiss : LocationEvent()
    data class EditLocation(val location: Location2) : LocationEvent()
    data class ItemMove(val from: Int, val to: Int) : LocationEvent()
    object Cancel : LocationEvent()
    object Refresh : LocationEvent()
    object Failure : LocationEvent()
    /**
     * Unlike the action of the same name, the flag has no default here, so every sender must pass
     * it.
     */
    data class OpenFrontPage(val locationId: Long, val isFreshlyAddedAsFavorite: Boolean) : LocationEvent()
    object Reset : LocationEvent()
    data class QueryChanged(val searchText: String = "") : LocationEvent()
    object Start : LocationEvent()
    object Stop : LocationEvent()
    data class Success(val locations: LocationSearchResult) : LocationEvent()
    object CloseEditor : LocationEvent()
    object Discoverable : LocationEvent()
    object NavigateBack : LocationEvent()
}
