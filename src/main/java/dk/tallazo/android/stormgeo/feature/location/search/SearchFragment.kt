/*
 * Runs the location search screen as a Fragment whose view is a Compose tree drawn from
 * SearchViewModel state. onCreate builds the view-model factory by hand from app-component
 * providers, sets preferences, appConfig and navigator, and only then calls super.onCreate. It
 * then queues the startup actions. User input goes back to the view model as LocationAction
 * messages. SearchContent picks between an edit dialog, the empty-query list and the results list.
 * The permission dialogs open system settings and log analytics, and back handling reports
 * modified locations to the parent fragment manager.
 */
package dk.tallazo.android.stormgeo.feature.location.search

import app.analytics2.Analytics
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.lifecycle.asFlow
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import base.IntentFragment
import app.tabs.showLocationSheet as showChangeLocationDialog
import dk.tallazo.android.stormgeo.NavHostActivity
import dk.tallazo.android.stormgeo.R
import injection.appComponent
import java.util.Collections
import java.util.Objects
import mappers.SearchRepositoryPartsFactory as LocationMapper_Factory
import permission.PermissionInfoDialog
import search.SearchRepositoryFactory as LocationRepository_Factory
import searchdi.GetAnalyticsProvider
import searchdi.GetAutostartManagerProvider
import searchdi.GetCurrentLocationProvider
import searchdi.GetDispatchersProvider
import searchdi.GetFavoritesRepositoryProvider
import searchdi.GetGeocoderProvider
import searchdi.GetLocationClientProvider
import searchdi.GetLocationDaoProvider
import searchdi.GetLocationServiceProvider
import searchdi.GetNotificationRepositoryProvider
import searchdi.GetPermissionCheckerProvider
import searchdi.GetPreferencesProvider
import searchdi.GetRecentSearchesProvider
import searchdi.GetRemoteConfigProvider
import searchdi.GetResourcesProvider
import searchdi.GetWidgetRepositoryProvider
import searchdi.ProvideSearchScopeFactory
import searchdi.SearchModule
import searchdi.appConfig
import searchdi.navigator
import searchdi.preferences
import searchlogic.SearchActivityResultCallback
import searchlogic.SearchInsetsListener
import feature.search.SearchViewModel
import searchlogic.SearchViewModel_Factory
import app.locations.mvi.LocationAction
import app.locations.mvi.SearchState as LocationState
import app.render.SearchList as Empty
import app.render.SearchResults
import shared.LocationUseCaseFactory
import ui2.NavAction
import app.ui.theme.AppTheme as StorMStyle
import usecases.RecentSearchesUseCase_Factory
import usecases.SaveFavoriteUseCase_Factory
import usecases.SearchLocationsUseCase_Factory
import viewmodel.factory.ViewModelFactory

class SearchFragment : IntentFragment<LocationState, SearchViewModel>() {

    /**
     * The delegate is lazy, so viewModelFactory is read on first access; onCreate assigns it
     * before touching viewModel, and any earlier access would find it unset.
     */
    override val viewModel: SearchViewModel by viewModels { viewModelFactory }

    /**
     * Read from the fragment arguments; mode decides the autostart check and the autostart dialog
     * subtitle, and widgetId is only logged.
     */
    val args: SearchFragmentArgs by navArgs()

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as the
     * Activity Result API requires. Results from the settings screen go to
     * SearchActivityResultCallback, which holds this fragment.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SearchActivityResultCallback(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dependencies are wired from the app component
        val appComponent = appComponent()
        val searchModule = SearchModule()
        val locationDaoProvider = GetLocationDaoProvider(appComponent)
        val locationServiceProvider = GetLocationServiceProvider(appComponent)
        val preferencesProvider = GetPreferencesProvider(appComponent)
        // The mapper is passed as its shared singleton instance, not as a provider like the other
        // three arguments.
        val locationRepositoryFactory = LocationRepository_Factory.create(locationDaoProvider, locationServiceProvider, LocationMapper_Factory.InstanceHolder.INSTANCE, preferencesProvider)
        val geocoderProvider = GetGeocoderProvider(appComponent)
        val dispatchersProvider = GetDispatchersProvider(appComponent)
        val searchLocationsUseCaseFactory = SearchLocationsUseCase_Factory(locationRepositoryFactory, geocoderProvider, dispatchersProvider)
        val favoritesRepositoryProvider = GetFavoritesRepositoryProvider(appComponent)
        // The same factory class is built twice with different inputs: here with repository,
        // favorites and dispatchers, and at the next use with widget, notification and
        // current-location providers.
        val favoritesUseCaseFactory = LocationUseCaseFactory(locationRepositoryFactory, favoritesRepositoryProvider, dispatchersProvider)
        val permissionCheckerProvider = GetPermissionCheckerProvider(appComponent)
        val saveFavoriteUseCaseFactory = SaveFavoriteUseCase_Factory(favoritesRepositoryProvider, geocoderProvider, dispatchersProvider, permissionCheckerProvider)
        val recentSearchesProvider = GetRecentSearchesProvider(appComponent)
        val locationSettingsUseCaseFactory = LocationUseCaseFactory.create(GetWidgetRepositoryProvider(appComponent), GetNotificationRepositoryProvider(appComponent), GetCurrentLocationProvider(appComponent))
        // Takes the second LocationUseCaseFactory, so recent searches depend on the widget,
        // notification and current-location providers.
        val recentSearchesUseCaseFactory = RecentSearchesUseCase_Factory(favoritesRepositoryProvider, recentSearchesProvider, dispatchersProvider, locationSettingsUseCaseFactory)
        val autostartManagerProvider = GetAutostartManagerProvider(appComponent)
        val locationClientProvider = GetLocationClientProvider(appComponent)
        val analyticsProvider = GetAnalyticsProvider(appComponent)
        val searchScopeFactory = ProvideSearchScopeFactory(searchModule)
        val resourcesProvider = GetResourcesProvider(appComponent)
        val remoteConfigProvider = GetRemoteConfigProvider(appComponent)
        // Arguments bind by position, so reordering this list changes which provider fills which
        // parameter.
        val searchViewModelFactory = SearchViewModel_Factory(
            locationDaoProvider,
            searchLocationsUseCaseFactory,
            favoritesUseCaseFactory,
            saveFavoriteUseCaseFactory,
            recentSearchesUseCaseFactory,
            autostartManagerProvider,
            permissionCheckerProvider,
            locationClientProvider,
            analyticsProvider,
            searchScopeFactory,
            resourcesProvider,
            remoteConfigProvider
        )
        // The map holds one entry, keyed by SearchViewModel's class, and the viewModels delegate
        // reaches it through this field.
        viewModelFactory = ViewModelFactory(Collections.singletonMap(SearchViewModel::class.java, searchViewModelFactory))
        // If the component returns null, this throws NullPointerException with the given message,
        // so onCreate fails here instead of storing null.
        preferences = Objects.requireNonNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method")
        appConfig = Objects.requireNonNull(appComponent.appConfig(), "Cannot return null from a non-@Nullable component method")
        navigator = Objects.requireNonNull(appComponent.navigator(), "Cannot return null from a non-@Nullable component method")
        // Called after all injected fields are set, so any use of them in the base onCreate finds
        // them assigned.
        super.onCreate(savedInstanceState)

        // navViewModel is used only when the host is NavHostActivity; the bottom navigation is
        // switched off while this screen is open.
        if (activity is NavHostActivity) {
            navViewModel.sendAction(NavAction.EnableBottomNavigation(false))
        }

        // modes 1 and 3 may need the autostart permission
        if (args.mode == 1 || args.mode == 3) {
            // For example, mode 2 skips this check, and modes 1 and 3 queue it before the location
            // permission check.
            viewModel.sendAction(LocationAction.CheckAutostartPermission(requireContext()))
        }

        logger.log("onCreate, mode: ${args.mode}, widgetId: ${args.widgetId}")
        // Passes true here; SearchContent sends the same action with false when an empty-location
        // item is picked. It is queued before Initialize, so the view model receives the
        // permission check first.
        viewModel.sendAction(LocationAction.CheckLocationPermission(this, true))
        viewModel.sendAction(LocationAction.Initialize)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Window insets for the whole ComposeView are handled by SearchInsetsListener, which
            // holds this fragment.
            ViewCompat.setOnApplyWindowInsetsListener(this, SearchInsetsListener(this@SearchFragment))
            setContent {
                // The LiveData becomes a Flow that Compose collects; until the first emission, the
                // screen draws a default LocationState().
                val uiState = viewModel.asLiveData().asFlow().collectAsState(LocationState())
                val viewState by uiState
                // The theme gets the current screen's name, so a screen change in state can
                // restyle the whole tree.
                StorMStyle(viewState.screen.name) {
                    // The search bar, the content and any dialog on top of it.
                    SearchScreenLambda(this@SearchFragment, uiState).invoke()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs every time the view is created, so a view recreated from the back stack logs the
        // screen again.
        viewModel.sendAction(LocationAction.TrackAnalyticsScreen(Analytics.ScreenName.SEARCH))
    }

    @Composable
    fun SearchContent(viewState: LocationState, isFavoriteSectionInEditMode: MutableState<Boolean>) {
        // Branches are tried in order. Editing wins over everything, even a typed query. A
        // whitespace-only query such as "  " with no results shows the empty list, while "a" with
        // no results shows SearchResults.
        when {
            // With a null selectedLocation, let is skipped and this branch draws nothing.
            viewState.isEditingLocation -> viewState.selectedLocation?.let { locationItem ->
                val isAddedToFavorites = viewState.results.favorites?.map { it.location }?.contains(locationItem) ?: false
                // The name field starts from userName, or name when unset. The title reads as edit
                // for a known favorite and as save-new otherwise.
                showChangeLocationDialog(
                    locationItem.userName ?: locationItem.name,
                    locationItem.getDisplayName(true),
                    stringResource(R.string.save_button_title),
                    stringResource(R.string.cancel_button_title),
                    stringResource(
                        if (isAddedToFavorites) R.string.location_search_section_favorites_edit_view_title
                        else R.string.location_search_section_favorites_save_new_view_title
                    ),
                    stringResource(R.string.location_search_input_clear_icon_description)
                ) { isConfirmed, name ->
                    viewModel.sendAction(LocationAction.CloseEditLocation(isConfirmed, locationItem.copy(userName = name)))
                }
            }
            viewState.results.locations.isEmpty() && viewState.query.isBlank() -> Empty(args, viewState.results, isFavoriteSectionInEditMode) { action ->
                if (action is LocationAction.LocationItemSelected && action.location == null) {
                    viewModel.sendAction(LocationAction.CheckLocationPermission(this, false))
                } else {
                    viewModel.sendAction(action)
                }
            }
            else -> SearchResults(args, viewState.query, viewState.isLoading, viewState.results.locations) { viewModel.sendAction(it) }
        }
    }

    @Composable
    fun LocationPermissionDialog() {
        // Both buttons first send LocationPermission. The positive one also opens this package's
        // app-details settings through permissionLauncher, so the return lands in
        // SearchActivityResultCallback. Each button logs POSTER_CLICK with its own label.
        PermissionInfoDialog(onPositiveCallback = {
            viewModel.sendAction(LocationAction.LocationPermission)
            permissionLauncher.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply { data = Uri.fromParts("package", requireContext().packageName, null) })
            viewModel.logEvent(Analytics.EventName.POSTER_CLICK,
                    Analytics.EventParam.POSTER_NAME to Analytics.DialogKey.LOCATION_PERMISSION_DIALOG,
                    Analytics.EventParam.POSTER_TITLE to "We don't know where you are\u2026",
                    Analytics.EventParam.BUTTON_CLICKED to "Go to settings")
        }, onNegativeCallback = {
            viewModel.sendAction(LocationAction.LocationPermission)
            viewModel.logEvent(Analytics.EventName.POSTER_CLICK,
                    Analytics.EventParam.POSTER_NAME to Analytics.DialogKey.LOCATION_PERMISSION_DIALOG,
                    Analytics.EventParam.POSTER_TITLE to "We don't know where you are\u2026",
                    Analytics.EventParam.BUTTON_CLICKED to "Cancel")
        })
    }

    @Composable
    fun AutostartPermissionDialog() {
        val icon = painterResource(R.drawable.ic_settings)
        // Uses the fragment's getString rather than stringResource, so the text is read from the
        // fragment's resources on each recomposition.
        val title = getString(R.string.autostart_permission_info_dialog_title)
        // mode 3 is the widget mode
        val subtitle = if (args.mode == 3) {
            getString(R.string.autostart_permission_info_dialog_subtitle_widget)
        } else {
            getString(R.string.autostart_permission_info_dialog_subtitle_notifications)
        }
        // Positive opens the autostart settings with the current context, and negative sends
        // DismissAutostart. Both log the same poster name and title and differ only in the button
        // label.
        PermissionInfoDialog(icon, title, subtitle, onPositiveCallback = {
            viewModel.sendAction(LocationAction.OpenAutostartSettings(requireContext()))
            viewModel.logEvent(Analytics.EventName.POSTER_CLICK,
                    Analytics.EventParam.POSTER_NAME to Analytics.DialogKey.AUTOSTART_PERMISSION_DIALOG,
                    Analytics.EventParam.POSTER_TITLE to "Your device needs additional permission.",
                    Analytics.EventParam.BUTTON_CLICKED to "Go to settings")
        }, onNegativeCallback = {
            viewModel.sendAction(LocationAction.DismissAutostart)
            viewModel.logEvent(Analytics.EventName.POSTER_CLICK,
                    Analytics.EventParam.POSTER_NAME to Analytics.DialogKey.AUTOSTART_PERMISSION_DIALOG,
                    Analytics.EventParam.POSTER_TITLE to "Your device needs additional permission.",
                    Analytics.EventParam.BUTTON_CLICKED to "Cancel")
        })
    }

    /**
     * Lets callers outside this class send actions without reaching the view model.
     */
    fun onSearchAction(action: LocationAction) = viewModel.sendAction(action)

    override fun handleBackPressed(): Boolean {
        // Sent with an empty Bundle under this key. The check runs before the dialog branch, so
        // the result is also set when back only dismisses the autostart dialog.
        if (viewModel.state.locationsModified) {
            parentFragmentManager.setFragmentResult("fragment_result_locations_have_been_modified_result_key", Bundle())
        }

        // With the autostart dialog showing, back dismisses it and returns false. Otherwise it
        // sets isNavigatingBack and returns true.
        return if (viewModel.state.showAutostartDialog) {
            viewModel.sendAction(LocationAction.DismissAutostart)
            false
        } else {
            isNavigatingBack = true
            true
        }
    }
}
