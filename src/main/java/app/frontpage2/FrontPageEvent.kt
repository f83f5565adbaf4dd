/*
 * Events for the front page, each a DataResult; cases with a payload are data classes and
 * payload-free signals are singleton objects, so a when over the sealed type can be exhaustive.
 */
package app.frontpage2

import app.domain.interactors.FrontPageLocationUseCase.Results as LocationResults
import app.model.Forecast
import app.model.Location as Location2
import ui.viewmodel.DataResult

sealed class FrontPageEvent : DataResult {
    /**
     * Omitted fields take their defaults, so Success() carries a precipitation chart maximum of 2f
     * and select-after-scroll-end enabled.
     */
    data class Success(
        val isDebugViewVisible: Boolean = false,
        val precipitationChartMaxValue: Float = 2f,
        val isSelectAfterScrollEndEnabled: Boolean = true,
        val shouldShowSurvey: Boolean = false
    ) : FrontPageEvent()

    /**
     * The url is nullable, so this event may carry no survey address.
     */
    data class ShowSurveyPoster(val url: String?) : FrontPageEvent()
    object Dismiss : FrontPageEvent()
    object Close : FrontPageEvent()

    data class UpdateLocations(val locations: LocationResults) : FrontPageEvent()
    object Reload : FrontPageEvent()
    object Retry : FrontPageEvent()
    object Back : FrontPageEvent()

    data class SetupSelectedTab(val tabIndex: Int) : FrontPageEvent()
    object Refresh : FrontPageEvent()

    data class SwitchLocation(
        val location: Location2,
        val isRefresh: Boolean
    ) : FrontPageEvent()

    data class LoadForecastData(
        val forecast: Forecast
    ) : FrontPageEvent()
}
