/*
 * Drives the location search screen as an MVI loop: actions sent through sendAction reach
 * loadData, which turns each one into a flow of events, and reduce folds every event into a new
 * SearchState. Typed text passes through searchQueryState, is debounced and handed to the search
 * use case. The init block collects the search, default-search, favorite and recent use cases and
 * feeds their output back in as actions. Permission checks and position lookups run in
 * viewModelScope, and favorite reordering happens inside reduce by swapping neighbouring items.
 */
package feature.search

import androidx.compose.runtime.toMutableStateList
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import app.analytics2.Analytics
import analytics.EventInfo
import analytics.ParamInfo
import app.autostart.AutoStartPermissionHelper
import app.domain.interactors.FavoriteLocationUseCase
import app.domain.interactors.RecentLocationUseCase
import app.domain.interactors.DefaultSearchLocationsUseCase as SearchLocationsUseCase
import app.domain.interactors.SearchLocationsUseCase as SearchLocationsUseCase2
import app.factory2.Logger2
import app.location.LocationSearchResult
import app.location3.LocationProvider
import app.locations.mvi.LocationAction
import app.locations.mvi.LocationEvent
import app.locations.mvi.SearchState
import app.prefs.ThemeMode
import app.settings.SettingsStore
import java.util.Collections
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import permission.PermissionRequester
import ui.viewmodel.BaseViewModel

/**
 * The starting state holds only the theme mode, which is read from preferences once, when the view
 * model is built.
 */
class SearchViewModel(
    private val logger: Logger2,
    private val searchUseCase: SearchLocationsUseCase2,
    internal val defaultSearchUseCase: SearchLocationsUseCase,
    internal val favoriteLocationUseCase: FavoriteLocationUseCase,
    internal val recentLocationUseCase: RecentLocationUseCase,
    internal val locationRepository: LocationProvider,
    internal val preferences: SettingsStore,
    internal val workManager: WorkManager,
    internal val analytics: Analytics,
    private val locationDebounceTimeoutMilliSeconds: Long,
    internal val autoStartPermissionHelper: AutoStartPermissionHelper,
    internal val permissionRepository: PermissionRequester,
) : BaseViewModel<SearchState, LocationEvent, LocationAction>(
    SearchState(themeMode = ThemeMode.fromValue(preferences.userThemeSetting)), logger
) {

    /**
     * Each read calls getState() again, so it returns the state at that moment rather than a
     * snapshot kept from earlier.
     */
    val state: SearchState get() = getState()
    private val currentState: SearchState get() = getState()

    /**
     * Starts as "". The drop(1) in init skips this first value, so no Empty action is sent at
     * startup.
     */
    internal val searchQueryState = MutableStateFlow("")
    /**
     * Stays null until something sets it. The null start is removed by filterNotNull, so nothing
     * reacts until a real value arrives.
     */
    internal val defaultLocationState = MutableStateFlow<SearchLocationsUseCase.SearchParams?>(null)

    init {

        // A query goes out only after it has stayed unchanged for
        // locationDebounceTimeoutMilliSeconds. For example, typing "Os" and then "Osl" within that
        // window sends only "Osl". A MutableStateFlow also drops a value equal to the current one,
        // so the same text set twice is not searched twice.
        searchQueryState
            .drop(1)
            .debounce(locationDebounceTimeoutMilliSeconds)
            .onEach { query ->
                if (query.isNotBlank()) {
                    searchUseCase.paramState.tryEmit(
                        SearchLocationsUseCase2.SearchAction.Query(query)
                    )
                } else {
                    // Whitespace-only text such as "   " counts as blank, so it sends Empty
                    // instead of running a search.
                    sendAction(LocationAction.Empty)
                }
            }.launchIn(viewModelScope)

        defaultLocationState
            .debounce(locationDebounceTimeoutMilliSeconds)
            .filterNotNull()
            .distinctUntilChanged()
            .onEach {
                // Defaults are applied only when no query is typed and no results are shown, so
                // they never replace a search the user is viewing.
                if (searchQueryState.value.isBlank() && currentState.searchResult.searchResults.isEmpty()) {
                    sendAction(LocationAction.Empty)
                }
            }.launchIn(viewModelScope)

        // Both the search and the default-search results turn into the same ReduceSearchResults
        // action, so whichever arrives last fills searchResult.
        viewModelScope.launch {
            searchUseCase.observe().collect {
                sendAction(LocationAction.ReduceSearchResults(it))
            }
        }


        viewModelScope.launch {
            defaultSearchUseCase.observe().collect {
                sendAction(LocationAction.ReduceSearchResults(it))
            }
        }


        viewModelScope.launch {
            favoriteLocationUseCase.observe().collect {
                when (it) {
                    is FavoriteLocationUseCase.Result.Added -> {
                        // A location that was just added opens its front page with the
                        // fresh-favorite flag set.
                        sendAction(LocationAction.OpenFrontPage(it.locationId, isFreshlyAddedAsFavorite = true))
                    }
                    is FavoriteLocationUseCase.Result.Completed -> {
                        // Empty is sent before Back. Back becomes Reset in loadData, and Reset
                        // sets isCancelled in reduce.
                        sendAction(LocationAction.Empty)
                        sendAction(LocationAction.Back)
                    }
                    is FavoriteLocationUseCase.Result.NoChange -> {
                        if (currentState.searchResult.searchResults.isEmpty()) {
                            sendAction(LocationAction.Empty)
                        } else {
                            // QueryChange("") sets the query to blank, and reduce then replaces
                            // searchResult with an empty LocationSearchResult. The blank text also
                            // goes through searchQueryState and, after the debounce, leads to
                            // Empty.
                            sendAction(LocationAction.QueryChange(""))
                        }
                        sendAction(LocationAction.Back)
                    }
                }
            }
        }

        viewModelScope.launch {
            recentLocationUseCase.observe().collect {
                when (it) {
                    is RecentLocationUseCase.RecentLocationResult.LocationIdResult ->
                        sendAction(
                            LocationAction.OpenFrontPage(it.id)
                        )
                    RecentLocationUseCase.RecentLocationResult.IgnoredResult -> {
                        sendAction(LocationAction.Empty)
                        sendAction(LocationAction.Back)
                    }
                }
            }
        }

    }

    private suspend fun fetchCoordinates() {
        // Returns without any action when no last location exists. The pair's first and second
        // values are passed on in that order.
        val location = locationRepository.getLastLocation() ?: return
        sendAction(LocationAction.UpdateGeoLocation(location.first, location.second))
    }

    /** Set while a permission check runs: a check that calls back here was denied for good. */
    private var checkingPermission = false

    fun openFragment(fragment: Fragment, byUser: Boolean) {
        if (checkingPermission) {
            // Asking again would be refused at once: the poster leads to the app's settings.
            viewModelScope.launch { setState { it.copy(showLocationDialog = true) } }
            return
        }

        viewModelScope.launch {
            // The flag is set inside the coroutine, and the finally block clears it even when the
            // check throws or the scope is cancelled.
            checkingPermission = true
            try {
            checkLocationPermissionsCoroutine(byUser, this@SearchViewModel, fragment)
            } finally {
                checkingPermission = false
            }
        }
    }

    /** The position search: the current fix, then the place the back end finds there. */
    fun loadMyPosition() {
        // Runs in viewModelScope, so the lookup is cancelled together with the view model.
        viewModelScope.launch {
            fetchCoordinates()
        }
    }


    /**
     * Four actions map straight to a single event each. Every other action goes to
     * onHandleActionCoroutine, which gets this view model and this flow's collector.
     */
    override suspend fun loadData(action: LocationAction): Flow<LocationEvent> = flow {
        when (action) {
            is LocationAction.QueryChange -> {
                // The text is pushed into searchQueryState first, which starts the debounced
                // search, and only then is QueryChanged emitted.
                searchQueryState.emit(action.searchText)
                emit(LocationEvent.QueryChanged(action.searchText))
            }
            is LocationAction.ReduceSearchResults -> {
                emit(LocationEvent.Success(action.item))
            }
            is LocationAction.OpenFrontPage -> {
                emit(
                    LocationEvent.OpenFrontPage(action.selectedLocationId, action.isFreshlyAddedAsFavorite)
                )
            }
            LocationAction.Back -> {
                emit(
                    LocationEvent.Reset
                )
            }
            else -> onHandleActionCoroutine(action, this@SearchViewModel, this)
        }
    }

    override fun reduce(
        currentViewState: SearchState,
        result: LocationEvent
    ): SearchState {
        // Event types not listed here leave the state unchanged.
        return when (result) {
            is LocationEvent.Success -> currentViewState.copy(
                isLoading = false,
                error = null,
                searchResult = result.locations,
                isEditing = false,
                editLocation = null,
                isRefreshing = false,
            )
            is LocationEvent.QueryChanged -> currentViewState.copy(
                isLoading = true,
                query = result.searchText,
                searchResult = if (result.searchText.isBlank()) {
                    LocationSearchResult()
                } else {
                    currentViewState.searchResult
                },
            )
            is LocationEvent.EditLocation -> currentViewState.copy(
                isEditing = true,
                editLocation = result.location,
            )
            // Both events close the editor in the same way.
            LocationEvent.Dismiss, LocationEvent.CloseEditor -> currentViewState.copy(
                isEditing = false,
                editLocation = null,
            )
            is LocationEvent.OpenFrontPage -> currentViewState.copy(
                frontPage = result.locationId,
                isFreshlyAddedAsFavorite = result.isFreshlyAddedAsFavorite,
            )
            is LocationEvent.Refresh -> currentViewState.copy(
                isRefreshing = true,
                showLocationDialog = false,
            )
            is LocationEvent.Discoverable -> currentViewState.copy(
                isDiscoverable = true,
            )
            LocationEvent.Reset -> currentViewState.copy(
                isCancelled = true,
            )
            is LocationEvent.Start -> currentViewState.copy(
                isStarted = true,
            )
            is LocationEvent.Stop -> currentViewState.copy(
                isStarted = false,
            )
            is LocationEvent.ItemMove -> {
                logger.log("Moving ${result.from} to ${result.to}")
                // When favorites is null or either index is out of range, the chain gives null and
                // the state is returned unchanged.
                currentViewState.searchResult
                    .favorites
                    ?.toMutableStateList()
                    ?.takeIf { result.from in it.indices && result.to in it.indices }
                    ?.let { mutableList ->
                        val from = result.from
                        val to = result.to
                        // Move the item one step at a time so the others keep their order
                        if (from != to) {
                            // Moving forward: with [A,B,C,D] and from=0, to=2, swap(0,1) gives
                            // [B,A,C,D] and swap(1,2) gives [B,C,A,D].
                            if (to > from) {
                                for (index in from until to) {
                                    Collections.swap(mutableList, index, index + 1)
                                }
                            } else {
                                // Moving back: with [A,B,C,D] and from=3, to=1, index 3 swaps
                                // (2,3) to give [A,B,D,C], then index 2 swaps (1,2) to give
                                // [A,D,B,C].
                                for (index in from downTo to + 1) {
                                    Collections.swap(mutableList, index - 1, index)
                                }
                            }
                        }

                        // The reordered state list becomes the new favorites, while the rest of
                        // searchResult is copied unchanged.
                        currentViewState.copy(
                            searchResult = currentViewState.searchResult.copy(favorites = mutableList),
                        )
                    } ?: currentViewState
            }
            else -> currentViewState
        }
    }

    fun logEvent(event: EventInfo, vararg params: Pair<ParamInfo, Any>) {
        // The spread operator passes each pair on as a separate vararg element.
        analytics.trackEvent(event, *params)
    }

}
