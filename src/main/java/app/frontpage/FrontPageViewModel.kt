/*
 * Drives the front page's view state. Three flows collected in init (locations, forecast results
 * and favorite additions) are turned into actions through sendAction. loadData turns an action
 * into events by handing it, together with the flow's collector, to handleAction. reduce folds
 * each event into a copy of FrontPageViewState in which only the named fields change. The initial
 * state comes from stored preferences, and some branches re-read preferences or remote config so
 * that later changes show up.
 */
package app.frontpage

import androidx.lifecycle.viewModelScope
import app.analytics2.Analytics
import app.config4.ConfigKey
import app.config4.ConfigRepository
import app.domain.interactors.FavoriteLocationUseCase
import app.domain.interactors.GetForecastUseCase
import app.domain.interactors.FrontPageLocationUseCase as LocationUseCase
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

/**
 * The initial state is read from preferences once, at construction: theme, selected details tab,
 * table orientation and the media-introduction flag.
 */
class FrontPageViewModel(
    internal val logger: Logger2,
    internal val useCase: FrontPageUseCase,
    internal val frontPageLocationUseCase: LocationUseCase,
    internal val frontPageForecastUseCase: GetForecastUseCase,
    internal val locationRepository: LocationProvider,
    internal val favoriteLocationUseCase: FavoriteLocationUseCase,
    internal val analytics: Analytics,
    private val remoteConfig: ConfigRepository,
    internal val preferences: SettingsStore
) : BaseViewModel<FrontPageViewState, FrontPageEvent, FrontPageAction>(
    FrontPageViewState(
        userThemeSetting = ThemeMode.fromValue(preferences.userThemeSetting),
        selectedDetailsTabIndex = preferences.detailsTabIndex,
        userTableTypeSetting = Orientation.parse(preferences.userTableTypeSettings),
        shouldShowMediaIntroduction = preferences.shouldShowMediaIntroduction,
    ),
    logger,
) {
    /**
     * Each collector runs in its own coroutine in viewModelScope, so all three run concurrently
     * and stop when the scope is cancelled. They feed results back as actions rather than changing
     * state directly.
     */
    init {
        viewModelScope.launch {
            frontPageLocationUseCase
                .observe()
                .collect { locations ->
                    sendAction(FrontPageAction.UpdateLocations(locations))
                }
        }

        viewModelScope.launch {
            // Only a Success result carries a forecast; any other result becomes a Refresh action.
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
                            // A newly added favorite triggers a load of the front page for that
                            // location id, with true as the second argument. All other results are
                            // ignored.
                            sendAction(FrontPageAction.LoadFrontPageData(locationId, true))
                        }
                        else -> Unit
                    }
                }
        }
    }

    /**
     * The flow is cold, so handleAction runs only when the returned flow is collected. Every event
     * it emits goes into that flow.
     */
    override suspend fun loadData(action: FrontPageAction): Flow<FrontPageEvent> = flow {
        handleAction(this@FrontPageViewModel, action, this)
    }

    /**
     * An empty name becomes null; any non-empty name is returned unchanged.
     */
    fun getLocationName(forecast: Forecast): String? = forecast.locationName.ifEmpty { null }

    /**
     * The when is used as an expression, so it must cover every event. A new event type therefore
     * needs a branch here.
     */
    override fun reduce(currentViewState: FrontPageViewState, partialState: FrontPageEvent): FrontPageViewState {
        return when (partialState) {
            FrontPageEvent.Retry -> {
                // Puts the page back into loading, hides the retry section and re-reads the theme
                // preference so that a changed theme is applied.
                currentViewState.copy(
                    isLoading = true,
                    shouldShowRetrySection = false,
                    userThemeSetting = ThemeMode.fromValue(preferences.userThemeSetting),
                )
            }

            is FrontPageEvent.Success -> {
                // Applies the chart settings from FrontPageUseCase and clears the snackbar, retry
                // and refresh flags.
                currentViewState.copy(
                    isDebugViewVisible = partialState.isDebugViewVisible,
                    shouldShowSnackbar = false,
                    shouldShowRetrySection = false,
                    precipitationMaxValue = partialState.precipitationChartMaxValue,
                    isRefresh = false,
                    isSelectAfterScrollEndEnabled = partialState.isSelectAfterScrollEndEnabled,
                )
            }

            is FrontPageEvent.UpdateLocations -> {
                val locations = partialState.locations

                // The snackbar shows only when the location was freshly added to favorites. The
                // selected id and the geo-location flag come from the same locations object.
                currentViewState.copy(
                    locations = locations,
                    selectedLocationId = locations.selectedLocationId,
                    shouldShowSnackbar = locations.isLocationFreshlyAddedToFavorite,
                    isSelectedLocationGeoLocation = locations.isSelectedLocationGeoLocation,
                    shouldShowRetrySection = false,
                    isRefresh = false,
                )
            }

            is FrontPageEvent.SwitchLocation -> {
                val location = partialState.location

                // Marks a forecast fetch as in progress for the new location until
                // LoadForecastData clears it. The location's isPinned value is stored as the
                // geo-location flag, and the refresh flag is taken from the event.
                currentViewState.copy(
                    selectedLocationId = location.id,
                    isSelectedLocationGeoLocation = location.isPinned,
                    isFetchingForecastInProgress = true,
                    shouldShowRetrySection = false,
                    isRefresh = partialState.isRefresh,
                )
            }

            is FrontPageEvent.LoadForecastData -> {
                val forecast = partialState.forecast

                // Computed when the event is reduced, against the current time at that moment.
                val outdatedTime = createOutdatedTime(forecast)

                currentViewState.copy(
                    isLoading = false,
                    forecast = forecast,
                    isFetchingForecastInProgress = false,
                    shouldShowRetrySection = false,
                    isRefresh = false,
                    outdatedDataDate = outdatedTime,
                )
            }

            // Only hides the snackbar; every other field is kept.
            FrontPageEvent.Dismiss -> {
                currentViewState.copy(
                    shouldShowSnackbar = false
                )
            }

            FrontPageEvent.Reload -> {
                // Drops the forecast and shows the retry section. This is the only branch that
                // sets shouldShowRetrySection to true.
                currentViewState.copy(
                    isLoading = false,
                    forecast = null,
                    isFetchingForecastInProgress = false,
                    shouldShowRetrySection = true,
                    isRefresh = false,
                )
            }

            is FrontPageEvent.SetupSelectedTab -> {
                currentViewState.copy(
                    selectedDetailsTabIndex = partialState.tabIndex
                )
            }

            // Only re-reads the table orientation preference; every other field is kept.
            FrontPageEvent.Refresh -> {
                currentViewState.copy(
                    userTableTypeSetting = Orientation.parse(preferences.userTableTypeSettings)
                )
            }

            // Hides the media introduction.
            FrontPageEvent.Back -> {
                currentViewState.copy(
                    shouldShowMediaIntroduction = false
                )
            }

            is FrontPageEvent.ShowSurveyPoster -> {
                // Stores the survey URL from the event. Close sets it back to null.
                currentViewState.copy(
                    surveyUrl = partialState.url
                )
            }

            FrontPageEvent.Close -> {
                currentViewState.copy(
                    surveyUrl = null
                )
            }
        }
    }

    // Returns the forecast's update time when it is older than the configured expiry (in hours), else null.
    fun createOutdatedTime(forecast: Forecast): OffsetDateTime? {
        // A forecast without a current reading (its time) is never treated as outdated.
        val setupTime = forecast.currentForecast?.time ?: return null
        // Now is taken on each call, so the same forecast can turn outdated on a later reduce.
        val now = OffsetDateTime.now()
        // The value is a number of hours. For example, with 3, a reading from 4 hours ago is
        // returned and one from 2 hours ago gives null. A reading at exactly the cutoff also gives
        // null, because isBefore is strict.
        val lastPingedTimeFromRemote = remoteConfig.getLong(ConfigKey.OUTDATED_DATA_EXPIRE_TIME)
        return if (setupTime.isBefore(now.minusHours(lastPingedTimeFromRemote))) setupTime else null
    }
}
