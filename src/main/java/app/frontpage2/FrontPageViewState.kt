package app.frontpage2

import app.domain.interactors.FrontPageLocationUseCase.Results as LocationResults
import app.model.Forecast
import app.prefs.ThemeMode
import app.settings.Orientation
import core.providers.ResolvedError
import java.time.OffsetDateTime
import ui.viewmodel.ViewStateBase

/**
 * @property isLoading Indicates if the front page is currently loading data.
 * @property error Reports current error when error happened.
 * @property isDebugViewVisible Indicates if debug view should be visible.
 * @property locations All locations of the user
 * @property selectedLocationId Id of the currently selected location
 * @property isSelectedLocationGeoLocation Indicates if currently selected location is geolocation
 * @property forecast Weather forecast data
 * @property isFetchingForecastInProgress Indicates if fetching the forecast is in progress
 * @property shouldShowRetrySection Indicates if the whole section with Retry button should be visible
 * @property precipitationMaxValue The max value for the precipitation chart height
 * @property outdatedDataDate Date when current forecast data was received
 * @property userThemeSetting Theme option chosen by the user
 * @property shouldShowMediaIntroduction Defines visibility of media introduction label
 * @property selectedDetailsTabIndex The index of the tab chosen by the user.
 * @property isEditing Indicates if a location is being edited (pull-to-refresh is off)
 * @property isSearching Indicates if a location search is open (pull-to-refresh is off)
 * @property isWhatsNew Indicates if the what's-new screen is the start destination
 * @property isSelectAfterScrollEndEnabled Indicates if the select-after-scroll-end feature should be applied
 */
data class FrontPageViewState(
    override val isLoading: Boolean = false,
    override val error: ResolvedError? = null,
    val isDebugViewVisible: Boolean = false,
    val locations: LocationResults = LocationResults(),
    val selectedLocationId: Long? = null,
    val isSelectedLocationGeoLocation: Boolean = false,
    val shouldShowSnackbar: Boolean = false,
    val forecast: Forecast? = null,
    val isFetchingForecastInProgress: Boolean = false,
    val shouldShowRetrySection: Boolean = false,
    val precipitationMaxValue: Float = 2f,
    val isRefresh: Boolean = false,
    val outdatedDataDate: OffsetDateTime? = null,
    val userThemeSetting: ThemeMode = ThemeMode.FOLLOW_SYSTEM,
    val userTableTypeSetting: Orientation = Orientation.VERTICAL,
    val shouldShowMediaIntroduction: Boolean = false,
    val selectedDetailsTabIndex: Int = 0,
    val isSelectAfterScrollEndEnabled: Boolean = true,
    val surveyUrl: String? = null,
    val isWhatsNew: Boolean = false,
    val isEditing: Boolean = false,
    val isSearching: Boolean = false
) : ViewStateBase()
