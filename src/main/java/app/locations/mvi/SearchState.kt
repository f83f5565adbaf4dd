package app.locations.mvi

import app.location.LocationSearchResult
import app.model.Location as Location2
import app.prefs.ThemeMode
import core.providers.ResolvedError
import ui.viewmodel.ViewStateBase

/**
 * The location search screen's state (the search fragment calls it LocationState). frontPage is the
 * picked place's id, which the screen hands back to the one that opened it.
 */
data class SearchState(
    val themeMode: ThemeMode = ThemeMode.FOLLOW_SYSTEM,
    override val isLoading: Boolean = false,
    override val error: ResolvedError? = null,
    val query: String = "",
    val searchResult: LocationSearchResult = LocationSearchResult(),
    val isEditing: Boolean = false,
    val editLocation: Location2? = null,
    val isRefreshing: Boolean = false,
    val frontPage: Long? = null,
    val isFreshlyAddedAsFavorite: Boolean = false,
    val isDiscoverable: Boolean = false,
    val isCancelled: Boolean = false,
    val isStarted: Boolean = false,
    val showLocationDialog: Boolean = false,
    val isSelectedLocationGeoLocation: Boolean = false,
) : ViewStateBase() {
    val screen get() = themeMode
    val results get() = searchResult
    val isEditingLocation get() = isEditing
    val selectedLocation get() = editLocation
    val selectedLocationId get() = frontPage
    val isFreshlyAddedToFavorites get() = isFreshlyAddedAsFavorite
    val isSearchBarHidden get() = isEditing
    /** Reset follows each change to the saved places. */
    val locationsModified get() = isCancelled
    val isLocationPermissionDialogShown get() = showLocationDialog
    /** Discoverable: the device has a vendor autostart setting to show. */
    val showAutostartDialog get() = isDiscoverable
    val isAutostartDialogShown get() = isDiscoverable
}
