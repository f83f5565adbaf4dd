/*
 * Lists every input the location screens can send as one sealed set, so a `when` over it can check
 * all cases without an else branch. Data-free inputs are singleton objects, and inputs that carry
 * values are data classes. Each one implements Action, so a generic view model can accept all of
 * them. The companion adds no new cases, only second names for two existing objects.
 */
package app.locations.mvi

import analytics.ScreenInfo
import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import app.location.LocationSearchResult
import app.model.Location as Location2
import ui.viewmodel.Action

sealed class LocationAction : Action {
    object Initialize : LocationAction()
    /**
     * The Fragment, Activity and Context fields below are part of data-class equality, so two
     * actions are equal only if they hold the same Android object.
     */
    data class CheckLocationPermission(val fragment: Fragment, val isInitialCheck: Boolean) : LocationAction()
    object RetryLoad : LocationAction()
    object DismissDialog : LocationAction()
    object CancelEdit : LocationAction()
    /**
     * The location is nullable, so whoever handles this or LocationItemSelected must handle null.
     */
    data class RemoveFavorite(val location: Location2?) : LocationAction()
    data class LocationItemSelected(val location: Location2?) : LocationAction()
    data class UpdateGeoLocation(val lat: Double, val lng: Double) : LocationAction()
    data class QueryChange(val searchText: String) : LocationAction()
    data class ReduceSearchResults(val item: LocationSearchResult) : LocationAction()
    data class OpenEditLocation(val location: Location2) : LocationAction()
    data class CloseEditLocation(val shouldSaveChanges: Boolean, val location: Location2) : LocationAction()
    object Back : LocationAction()
    /**
     * Leaving out the flag gives false, so OpenFrontPage(7) equals OpenFrontPage(7, false).
     */
    data class OpenFrontPage(val selectedLocationId: Long, val isFreshlyAddedAsFavorite: Boolean = false) : LocationAction()
    data class ItemMove(val from: Int, val to: Int) : LocationAction()
    data class ItemMoveFinish(val start: Int, val end: Int) : LocationAction()
    data class WidgetLocationSelected(
        val activity: Activity,
        val widgetId: Int,
        val selectedLocationId: Long,
        val isSelectedLocationGeoLocation: Boolean
    ) : LocationAction()
    data class TrackAnalyticsScreen(val screen: ScreenInfo) : LocationAction()
    data class CheckAutostartPermission(val context: Context) : LocationAction()
    object DismissAutostart : LocationAction()
    data class OpenAutostartSettings(val context: Context) : LocationAction()

    /**
     * Each getter returns the existing singleton, so Empty === Initialize and a `when` branch for
     * Initialize also catches Empty.
     */
    companion object {
        /** A blank search: the default list (current position, favourites, recents) again. */
        val Empty get() = Initialize
        /** The permission poster answered: it closes and the default list loads again. */
        val LocationPermission get() = DismissDialog
    }
}
