package app.frontpage

import androidx.lifecycle.viewModelScope
import app.analytics2.Analytics
import app.config4.ConfigKey
import app.config4.ConfigRepository
import app.domain.interactors.FavoriteLocationUseCase
import app.domain.interactors.GetForecastUseCase
import app.domain.interactors.LocationUseCase
import app.factory2.Logger2
import app.frontpage2.FrontPageAction
import app.frontpage2.FrontPageEvent
import app.frontpage2.FrontPageViewState
import app.location3.LocationProvider
import app.model.Forecast
import app.prefs.ThemeMode
import app.settings.Orientation
import app.settings.SettingsStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import ui.viewmodel.BaseViewModel
import java.time.OffsetDateTime

class FrontPageViewModel(
    private val logger: Logger2,
    private val useCase: FrontPageUseCase,
    private val frontPageLocationUseCase: LocationUseCase,
    private val frontPageForecastUseCase: GetForecastUseCase,
    private val locationRepository: LocationProvider,
    private val favoriteLocationUseCase: FavoriteLocationUseCase,
    private val analytics: Analytics,
    private val remoteConfig: ConfigRepository,
    private val preferences: SettingsStore
) : BaseViewModel<FrontPageEvent, FrontPageAction, FrontPageViewState>(
    initialState = FrontPageViewState(
        themeMode = ThemeMode.fromValue(preferences.getThemeMode()),
        selectedTab = preferences.getSelectedTab(),
        orientation = Orientation.fromValue(preferences.getOrientation()),
        isHintVisible = preferences.isHintVisible(),
    ),
    logger,
) {
    init {
        // Each collector runs in viewModelScope until the view model is cleared. The three streams
        // are independent, so their actions may arrive in any order.
        viewModelScope.launch {
            frontPageLocationUseCase
                .observe()
                .collect { locations ->
                    sendAction(FrontPageAction.UpdateLocations(locations))
                }
        }

        viewModelScope.launch {
            frontPageForecastUseCase
                .observe()
                .collect { result ->
                    when (result) {
                        is GetForecastUseCase.Result.Success -> sendAction(FrontPageAction.LoadForecastData(result.forecast))
                        else -> sendAction(FrontPageAction.Refresh)
                    }
                }
        }

        viewModelScope.launch {
            favoriteLocationUseCase
                .observe()
                .collect { result ->
                    when (result) {
                        is FavoriteLocationUseCase.Result.Added -> {
                            val locationId = result.locationId
                            // A newly added favourite reloads the front page for that location.
                            sendAction(FrontPageAction.LoadFrontPageData(locationId, true))
                        }
                        else -> Unit
                    }
                }
        }
    }

    override suspend fun loadData(action: FrontPageAction): Flow<FrontPageEvent> = flow {
        when (action) {
            is FrontPageAction.LoadFrontPageData -> {
                // Loading must come first. Success does not clear isLoading; only LoadForecastData
                // or ForecastError do.
                emit(FrontPageEvent.Loading)
                useCase.emitChartSettings(this)
                // Runs after the chart settings, so a poster event always follows Success.
                useCase.showSurveyPosterIfNeeded(this)
            }

            is FrontPageAction.UpdateLocations -> {
                emit(
                    FrontPageEvent.UpdateLocations(
                        action.locations
                    )
                )
            }

            is FrontPageAction.LoadForecastData -> {
                emit(
                    FrontPageEvent.LoadForecastData(
                        action.forecast
                    )
                )
            }

            else -> Unit
        }
    }

    override fun reduce(currentViewState: FrontPageViewState, partialState: FrontPageEvent): FrontPageViewState {
        return when (partialState) {
            FrontPageEvent.Loading -> {
                // Theme mode is read again from preferences on every load, so a change saved
                // elsewhere shows up on the next reload.
                currentViewState.copy(
                    isLoading = true,
                    isError = false,
                    themeMode = ThemeMode.fromValue(preferences.getThemeMode()),
                )
            }

            is FrontPageEvent.Success -> {
                currentViewState.copy(
                    isDebugViewVisible = partialState.isDebugViewVisible,
                    isLocationFreshlyAddedToFavorite = false,
                    isError = false,
                    precipitationChartMaxValue = partialState.precipitationChartMaxValue,
                    isRefreshing = false,
                    isSelectAfterScrollEndEnabled = partialState.isSelectAfterScrollEndEnabled,
                )
            }

            is FrontPageEvent.UpdateLocations -> {
                val locations = partialState.locations

                // The selection fields come from the locations object itself, so they stay in step
                // with the list.
                currentViewState.copy(
                    locations = locations,
                    selectedLocationId = locations.selectedLocationId,
                    isLocationFreshlyAddedToFavorite = locations.isLocationFreshlyAddedToFavorite,
                    isSelectedLocationGeoLocation = locations.isSelectedLocationGeoLocation,
                    isError = false,
                    isRefreshing = false,
                )
            }

            is FrontPageEvent.SwitchLocation -> {
                val location = partialState.location

                // isForecastLoading stays true until LoadForecastData or ForecastError arrives.
                currentViewState.copy(
                    selectedLocationId = location.id,
                    isSelectedLocationGeoLocation = location.isGeoLocation,
                    isForecastLoading = true,
                    isError = false,
                    isRefreshing = partialState.refresh,
                )
            }

            is FrontPageEvent.LoadForecastData -> {
                val forecast = partialState.forecast

                val outdatedTime = createOutdatedTime(forecast)

                currentViewState.copy(
                    isLoading = false,
                    forecast = forecast,
                    isForecastLoading = false,
                    isError = false,
                    isRefreshing = false,
                    outdatedTime = outdatedTime,
                )
            }

            is FrontPageEvent.DismissFavoriteAdded -> {
                currentViewState.copy(
                    isLocationFreshlyAddedToFavorite = false
                )
            }

            FrontPageEvent.ForecastError -> {
                currentViewState.copy(
                    isLoading = false,
                    forecast = null,
                    isForecastLoading = false,
                    isError = true,
                    isRefreshing = false,
                )
            }

            is FrontPageEvent.SelectedTabChanged -> {
                currentViewState.copy(
                    selectedTab = partialState.selectedTab
                )
            }

            FrontPageEvent.OrientationChanged -> {
                // The event carries no value; the current orientation is always read from
                // preferences.
                currentViewState.copy(
                    orientation = Orientation.fromValue(preferences.getOrientation())
                )
            }

            FrontPageEvent.HideHint -> {
                currentViewState.copy(
                    isHintVisible = false
                )
            }

            is FrontPageEvent.ShowSurveyPoster -> {
                currentViewState.copy(
                    surveyUrl = partialState.url
                )
            }

            FrontPageEvent.HideSurveyPoster -> {
                currentViewState.copy(
                    surveyUrl = null
                )
            }
        }
    }

    // Returns the forecast's update time when it is older than the configured expiry (in hours), else null.
    fun createOutdatedTime(forecast: Forecast): OffsetDateTime? {
        // A forecast without an update time is never treated as outdated.
        val setupTime = forecast.meta?.updatedFrontPageAt ?: return null
        val now = OffsetDateTime.now()
        // The expiry is in hours. Zero marks any update time earlier than now as outdated.
        val lastPingedTimeFromRemote = remoteConfig.getLong(ConfigKey.OUTDATED_DATA_EXPIRE_TIME)
        // For example, with an expiry of 3, an update at 10:00 and now 14:00, the cutoff is 11:00.
        // 10:00 is before it, so 10:00 is returned.
        return if (setupTime.isBefore(now.minusHours(lastPingedTimeFromRemote))) setupTime else null
    }
}
