/*
 * Lists the actions the front page sends to its view model: loading and refreshing data, switching
 * and saving locations, tab, URL and survey handling, analytics tracking, and retry, dismiss and
 * reset. Because the class is sealed, a when over FrontPageAction can be exhaustive. Data classes
 * and objects give value equality. TrackAnalyticsAction defines its own equality because it holds
 * an array.
 */
package app.frontpage2

import android.content.Context
import analytics.EventInfo
import analytics.ParamInfo
import analytics.ScreenInfo
import app.analytics2.Analytics
import app.domain.interactors.FrontPageLocationUseCase as LocationUseCase
import app.model.Forecast
import app.model.Location as Location2
import ui.viewmodel.Action

sealed class FrontPageAction : Action {
    /**
     * Every field has a default, so LoadFrontPageData() with no arguments means no chosen location
     * id, no favourite info, and a geolocation selection.
     */
    data class LoadFrontPageData(
        val selectedLocationId: Long? = null, // Optional parameter
        val shouldShowFreshlyAddedToFavoriteInfo: Boolean = false,
        val isSelectedLocationGeoLocation: Boolean = true
    ) : FrontPageAction()

    object Initialize : FrontPageAction()

    data class UpdateLocations(val locations: LocationUseCase.Results) : FrontPageAction()

    /**
     * The actionType records which gesture caused the switch. isRefresh defaults to false.
     */
    data class SwitchLocation(
        val selectedLocation: Location2,
        val actionType: Analytics.GestureType,
        val isRefresh: Boolean = false
    ) : FrontPageAction()

    data class LoadForecastData(val forecast: Forecast) : FrontPageAction()
    data class SaveToFavorite(val selectedLocation: Location2) : FrontPageAction()

    object Refresh : FrontPageAction()

    /**
     * This is a plain class, because a data class compares array properties by reference. The
     * overrides below compare the parameters by content instead.
     */
    class TrackAnalyticsAction(
        val event: EventInfo,
        val parameters: Array<Pair<ParamInfo, Any>> = emptyArray()
    ) : FrontPageAction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as TrackAnalyticsAction

            if (event != other.event) return false
            // contentEquals compares elements pairwise with Pair equality. Two actions built
            // separately with the same event and pairs in the same order are therefore equal.
            if (!parameters.contentEquals(other.parameters)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = event.hashCode()
            // Uses contentHashCode, which matches contentEquals, so equal actions hash alike.
            result = 31 * result + parameters.contentHashCode()
            return result
        }

        /**
         * contentToString prints the pairs themselves rather than the array reference.
         */
        override fun toString(): String =
            "TrackAnalyticsAction(event=$event, parameters=${parameters.contentToString()})"
    }

    data class TrackAnalyticsScreen(val screen: ScreenInfo) : FrontPageAction()

    /**
     * The context may be null. The action keeps a reference to it for as long as the action is
     * held.
     */
    data class OpenUrl(val url: String, val context: Context?) : FrontPageAction()
    data class SaveSelectedTab(val tabIndex: Int) : FrontPageAction()
    object Retry : FrontPageAction()
    object Dismiss : FrontPageAction()
    object Reset : FrontPageAction()
    data class SurveyPosterClicked(
        val shouldShowSurvey: Boolean,
        val url: String,
        val context: Context?
    ) : FrontPageAction()
}
