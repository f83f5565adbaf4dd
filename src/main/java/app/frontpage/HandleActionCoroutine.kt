/*
 * Turns each front-page action into its effects: events emitted to the given collector, requests
 * pushed onto use-case subjects, analytics calls, and writes to preferences or the survey DAO.
 * Emits made directly in the handler reach the collector in the order they are written. The
 * location lookup for LoadFrontPageData runs in a coroutine launched on the view model's scope, so
 * it finishes after the handler returns and reports only through the location use case's subject.
 * SurveyPosterClicked and Dismiss hand a follow-up action back to the view model through
 * sendAction.
 */
package app.frontpage

import androidx.lifecycle.viewModelScope
import app.analytics2.Analytics.EventName.LOCATION_ADD
import app.analytics2.Analytics.EventName.LOCATION_CHANGED
import app.analytics2.Analytics.EventParam.ACTION_TYPE
import app.analytics2.Analytics.EventParam.LOCATION
import app.domain.interactors.FavoriteLocationUseCase
import app.domain.interactors.GetForecastUseCase
import app.domain.interactors.FrontPageLocationUseCase.LocationState
import app.frontpage2.FrontPageAction
import app.frontpage2.FrontPageEvent
import app.model.FavoriteAndLocationEntry
import app.model.SurveyEntry
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

suspend fun handleAction(viewModel: FrontPageViewModel, action: FrontPageAction, collector: FlowCollector<FrontPageEvent>) {
    viewModel.logger.debug("onHandleAction, action: $action")
    when (action) {
        is FrontPageAction.LoadFrontPageData -> with(action) {
            collector.emit(FrontPageEvent.Retry)
            viewModel.useCase.emitChartSettings(collector)
            viewModel.useCase.showSurveyPosterIfNeeded(collector)
            // The handler does not wait for this lookup, so Retry, the chart settings and the
            // survey poster are emitted before any location state.
            viewModel.viewModelScope.launch {
                val locationUseCase = viewModel.frontPageLocationUseCase
                // Coordinates are used only when location is enabled and permission is held;
                // otherwise the selected location is published without them.
                val isGeoLocationAvailable = viewModel.locationRepository.run { isLocationEnabled() && hasLocationPermission() }
                if (!isGeoLocationAvailable) {
                    locationUseCase.subject.tryEmit(
                        LocationState.SelectedLocation.WithoutGeoLocation(
                            selectedLocationId = selectedLocationId,
                            isLocationFreshlyAdded = shouldShowFreshlyAddedToFavoriteInfo
                        )
                    )
                    // Leaves only the launched coroutine, not handleAction.
                    return@launch
                }
                // The last known location is used first; the current location is requested only
                // when it is null.
                viewModel.locationRepository.getLastLocation()?.let { lastLocation ->
                    locationUseCase.subject.tryEmit(
                        LocationState.SelectedLocation.WithGeoLocation(
                            lat = lastLocation.first,
                            lng = lastLocation.second,
                            selectedLocationId = selectedLocationId,
                            isLocationFreshlyAdded = shouldShowFreshlyAddedToFavoriteInfo,
                            isSelectedLocationGeoLocation = isSelectedLocationGeoLocation
                        )
                    )
                    return@launch
                }
                val currentLocation = viewModel.locationRepository.getCurrentLocation()
                if (currentLocation != null) {

                    locationUseCase.subject.tryEmit(
                        LocationState.SelectedLocation.WithGeoLocation(
                            lat = currentLocation.first,
                            lng = currentLocation.second,
                            selectedLocationId = selectedLocationId,
                            isLocationFreshlyAdded = shouldShowFreshlyAddedToFavoriteInfo,
                            isSelectedLocationGeoLocation = isSelectedLocationGeoLocation
                        )
                    )
                } else {
                    // If both lookups return null, the state is the same as when location is
                    // unavailable.
                    locationUseCase.subject.tryEmit(
                        LocationState.SelectedLocation.WithoutGeoLocation(
                            selectedLocationId = selectedLocationId,
                            isLocationFreshlyAdded = shouldShowFreshlyAddedToFavoriteInfo
                        )
                    )
                }
            }
            Unit
        }
        is FrontPageAction.UpdateLocations -> {
            collector.emit(FrontPageEvent.UpdateLocations(action.locations))
            // Picks the first non-null id in this order: selected, geolocation, first favorite,
            // default. For example, with no selection, no geolocation and no favorites, the
            // default location's id is used.
            val locationId = with(action.locations) {
                selectedLocationId
                    ?: geoLocation?.id
                    ?: favorites.takeUnless(List<FavoriteAndLocationEntry>::isEmpty)?.firstOrNull()?.location?.id
                    ?: defaultLocation?.id
            } ?: return
            viewModel.frontPageForecastUseCase.subject.tryEmit(GetForecastUseCase.Params(locationId))
        }
        is FrontPageAction.SwitchLocation -> with(action) {
            // The UI is told about the switch before the forecast for the new location is
            // requested.
            collector.emit(FrontPageEvent.SwitchLocation(selectedLocation, isRefresh))
            viewModel.frontPageForecastUseCase.subject.tryEmit(GetForecastUseCase.Params(selectedLocation.id))
            viewModel.analytics.trackEvent(LOCATION_CHANGED, LOCATION to selectedLocation.name, ACTION_TYPE to actionType.key)
        }
        is FrontPageAction.LoadForecastData -> {
            collector.emit(FrontPageEvent.LoadForecastData(action.forecast))
        }
        is FrontPageAction.Initialize -> {
            collector.emit(FrontPageEvent.Dismiss)
        }
        is FrontPageAction.SaveToFavorite -> with(action) {
            viewModel.favoriteLocationUseCase.subject.tryEmit(
                FavoriteLocationUseCase.Action.HandleLocation(selectedLocation)
            )
            viewModel.analytics.trackEvent(LOCATION_ADD, LOCATION to selectedLocation.name)
        }
        is FrontPageAction.TrackAnalyticsAction -> with(action) {
            // The parameter array is spread into the vararg.
            viewModel.analytics.trackEvent(event, *parameters)
        }
        is FrontPageAction.SaveSelectedTab -> with(action) {
            // The tab index is stored before the event is emitted, so a preference read after the
            // event sees the new value.
            viewModel.useCase.preferences.detailsTabIndex = tabIndex
            collector.emit(FrontPageEvent.SetupSelectedTab(tabIndex))
        }
        is FrontPageAction.TrackAnalyticsScreen -> with(action) {
            viewModel.analytics.trackScreen(screen)
        }
        is FrontPageAction.Refresh -> {
            collector.emit(FrontPageEvent.Reload)
        }
        is FrontPageAction.OpenUrl -> with(action) {
            // With a null context, nothing is opened.
            context?.let {
                CustomTabsIntent.Builder().build().launchUrl(it, Uri.parse(url))
            }
        }
        is FrontPageAction.Retry -> {
            collector.emit(FrontPageEvent.Refresh)
        }
        is FrontPageAction.SurveyPosterClicked -> with(action) {
            // Records that the poster for this URL was acted on, whether or not the survey is
            // opened afterwards.
            viewModel.useCase.surveyDao.insert(
                SurveyEntry(url = url, wasActionPerformed = true)
            )
            collector.emit(FrontPageEvent.Close)
            // The URL is opened only when the action asks for it, by sending an OpenUrl action
            // with the same URL and context.
            if (shouldShowSurvey) {
                viewModel.sendAction(FrontPageAction.OpenUrl(url, context))
            }
        }
        FrontPageAction.Dismiss -> {
            // Turns off the media introduction, then reloads the front page with a null first
            // argument and both flags false.
            viewModel.preferences.shouldShowMediaIntroduction = false
            collector.emit(FrontPageEvent.Back)
            viewModel.sendAction(FrontPageAction.LoadFrontPageData(null, false, false))
        }
        FrontPageAction.Reset -> {
            // Reset re-emits only the chart settings and leaves location and forecast state as
            // they are.
            viewModel.useCase.emitChartSettings(collector)
        }
    }
}
