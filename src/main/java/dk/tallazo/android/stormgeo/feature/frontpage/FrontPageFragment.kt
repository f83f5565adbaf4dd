/*
 * Hosts a Compose front page inside a Fragment. onCreate builds the view-model factory by hand
 * from the app component, and the Compose content then renders view state collected from the view
 * model through an inner NavHost of forecast, warning, location-edit and details routes. Screens
 * report user events through onAction, which forwards them to the view model. Fragment results
 * from other screens trigger reloads, retries or resets. The bottom sheet state and coroutine
 * scope are created during composition but kept in fields so back handling can reach them, which
 * means they stay null until the content is first composed.
 */
package dk.tallazo.android.stormgeo.feature.frontpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.fragment.navArgs
import app.analytics2.Analytics
import app.weather.ui.BaseViewModelFragment
import app.weather.ui.WindowSizeClass
import app.forecast3.showWarningDetails
import app.forecast3.ForecastDetailsScreen as EditLocationScreen
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.statusBarsPadding
import viewmodel.factory.ViewModelFactory
import injection.appComponent
import androidx.lifecycle.asFlow
import dependencies.*
import interactors.ForecastUseCaseFactory
import usecases.LoadLocationsUseCaseFactory
import usecases.LoadWarningsUseCaseFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.feedback.BottomNavBarVisibilityHandler
import app.tabs.SnackbarController
import app.frontpage2.FrontPageAction
import app.frontpage2.FrontPageViewState
import app.ui.theme.AppTheme
import app.forecast3.ForecastScreen
import app.forecast3.ForecastTabsScreen
import androidx.navigation.fragment.findNavController
import ui2.FragmentResultKey.FeatureModifiedResultKey
import ui2.FragmentResultKey.LocationsModifiedResultKey
import ui2.FragmentResultKey.SearchLocationResultKey
import ui2.FragmentResultKey.TableTypeModifiedResultKey
import ui2.FragmentResultKey.ThemeModifiedResultKey
import ui2.setFragmentResultListener
import app.frontpage.FrontPageViewModel
import viewmodel.FrontPageViewModelFactory
import viewmodel.SelectLocationUseCaseFactory
import ui.compose.WindowSizeProvider.LocalWindowSize
import java.util.Collections
import java.util.Objects

class FrontPageFragment : BaseViewModelFragment<FrontPageViewState, FrontPageViewModel>() {
    override val viewModel: FrontPageViewModel by viewModels { viewModelFactory }
    lateinit var analytics: Analytics
    /**
     * Replaced with rememberCoroutineScope() on each composition; handleBackPressed launches the
     * sheet collapse in it, so that does nothing while this is still null.
     */
    var scope: CoroutineScope? = null

    internal val snackbarController = SnackbarController(lifecycleScope)
    /**
     * Assigned during composition before FrontPageTabs runs, which is why ForecastScreen can take
     * it with !! in the same pass.
     */
    var bottomSheetState: BottomSheetScaffoldState? = null

    /**
     * initialLocationId of -1 means no location was passed in, and onCreate falls back to the
     * stored selection.
     */
    val navArgs by navArgs<FrontPageFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        val component = appComponent()
        val locationRepository = ProvideLocationRepository(component)
        val settingsRepository = ProvideSettingsRepository(component)
        val forecastRepository = ProvideForecastRepository(component)
        val analyticsProvider = ProvideAnalytics(component)
        val dispatchers = ProvideDispatchers(component)
        val selectLocationUseCase = SelectLocationUseCaseFactory(
            locationRepository, ProvideDatabase(component), dispatchers, settingsRepository
        )
        val apiService = ProvideApiService(component)
        val remoteConfig = ProvideRemoteConfig(component)
        val loadLocationsUseCase = LoadLocationsUseCaseFactory(
            apiService, locationRepository, remoteConfig, dispatchers, ProvidePreferences(component)
        )
        val forecastUseCase = ForecastUseCaseFactory(forecastRepository, dispatchers)
        val geolocation = ProvideGeolocation(component)
        val logger = ProvideLogger(component)
        val loadWarningsUseCase = LoadWarningsUseCaseFactory(
            ProvideBuildConfiguration(component), remoteConfig, settingsRepository, ProvideSurveys(component), logger
        )
        val viewModelProvider = FrontPageViewModelFactory(
            logger,
            loadWarningsUseCase,
            loadLocationsUseCase,
            forecastUseCase,
            geolocation,
            selectLocationUseCase,
            analyticsProvider,
            remoteConfig,
            settingsRepository
        )
        // The map holds only FrontPageViewModel, so this factory serves just that class; it must
        // be set before the lazy viewModel is first read, which happens after super.onCreate
        // below.
        viewModelFactory = ViewModelFactory(Collections.singletonMap(FrontPageViewModel::class.java, viewModelProvider))
        // requireNonNull throws a NullPointerException carrying this message if the component
        // hands back null, so a missing binding fails here instead of at first use.
        buildConfig = Objects.requireNonNull(
            component.buildConfig,
            "Cannot return null from a non-@Nullable component method"
        )
        settingsStore = Objects.requireNonNull(
            component.settingsStore,
            "Cannot return null from a non-@Nullable component method"
        )
        log = Objects.requireNonNull(
            component.logger,
            "Cannot return null from a non-@Nullable component method"
        )
        analytics = Objects.requireNonNull(
            component.analytics,
            "Cannot return null from a non-@Nullable component method"
        )
        super.onCreate(savedInstanceState)
        // No data is loaded while the what's-new flow is shown; otherwise an argument of 42 loads
        // location 42, and -1 loads the view model's selectedLocationId.
        if (!viewModel.getState().isWhatsNew) {
            val id = if (navArgs.initialLocationId != -1L) navArgs.initialLocationId
            else viewModel.getState().selectedLocationId
            onAction(FrontPageAction.LoadFrontPageData(id))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            this@apply.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

            setContent {
                // Emits a default FrontPageViewState until the LiveData delivers its first value,
                // so screens must cope with empty state.
                val state = viewModel.asLiveData().asFlow().collectAsState(FrontPageViewState())

                val navController = rememberNavController()

                // rememberSaveable keeps the chosen day across recomposition and saved-state
                // restoration.
                val selectedDay = rememberSaveable {
                    ForecastDayProvider(this@FrontPageFragment)()
                }

                // auto select first day if selected day is higher than day count
                val forecast = state.value.forecast
                // With selectedDay at 5 and a forecast of 3 days, index 5 is out of range, so the
                // selection drops back to day 0.
                if (forecast != null && selectedDay.value >= forecast.days.size) {
                    selectedDay.value = 0
                }

                val selectedDayForecastDetailsIndex = rememberSaveable {
                    mutableStateOf(0)
                }
                // Overwritten from the view state on every composition, so the view model's tab
                // index wins over any restored value.
                selectedDayForecastDetailsIndex.value = state.value.selectedDetailsTabIndex

                bottomSheetState = rememberBottomSheetScaffoldState()
                scope = rememberCoroutineScope()

                log.d("ViewState: ${state.value}")

                // Navigation actions from the inner NavHost are passed to the activity's view
                // model, letting it react to route changes.
                BottomNavBarVisibilityHandler(
                    navController,
                    navHostActioner = { action -> activityViewModel.sendAction(action) }
                )

                AppTheme(state.value.userThemeSetting.name) {
                    FrontPageTabs(
                        navController,
                        state.value,
                        selectedDay,
                        selectedDayForecastDetailsIndex
                    )
                }
            }
        }
    }

    @Composable
    fun FrontPageTabs(
        navController: NavHostController,
        viewState: FrontPageViewState,
        selectedDayIndex: MutableState<Int>,
        selectedDayForecastDetailsIndex: MutableState<Int>
    ) {
        // Remembered before the inset check so the same scroll state is kept once layout begins
        // after the early return.
        val listState = rememberLazyListState()
        // nothing is laid out until the window insets have been measured
        if (LocalWindowInsets.current.systemBars.layoutInsets.top == 0) return

        val isCompact = LocalWindowSize.current.width == WindowSizeClass.COMPACT

        // The start destination is read from the view state, so isWhatsNew decides which route
        // opens first.
        NavHost(
            navController,
            startDestination = if (viewState.isWhatsNew) "whats_new" else "front_page_root",
            modifier = Modifier.statusBarsPadding()
        ) {
            composable("front_page_root") {
                // findNavController() is the Fragment's outer navigation graph, while
                // navController only moves between the inner routes below.
                ForecastScreen(
                    viewState,
                    findNavController(),
                    navController,
                    snackbarController,
                    selectedDayIndex,
                    selectedDayForecastDetailsIndex,
                    bottomSheetState!!,
                    listState,
                    actioner = ::onAction
                )
            }
            composable("warning_description") {
                showWarningDetails(navController, viewState, selectedDayIndex, actioner = ::onAction)
            }
            composable("edit_location") {
                EditLocationScreen(viewState, navController, actioner = ::onAction)
            }
            composable("forecast_details") {
                ForecastTabsScreen(
                    viewState,
                    selectedDayIndex,
                    selectedDayForecastDetailsIndex,
                    navController,
                    actioner = ::onAction
                )
            }
            // "whats_new" (WhatsNewScreen) waits for a screen that no file holds.
        }
    }

    /**
    Event from user
     */
    fun onAction(action: FrontPageAction) {
        // OpenUrl needs a Context; when the screen sent none, a copy is built with
        // requireContext(), which throws if the fragment is not attached.
        if (action is FrontPageAction.OpenUrl) {
            if (action.context != null) viewModel.sendAction(action)
            else {
                val ctx = requireContext()
                viewModel.sendAction(FrontPageAction.OpenUrl(action.url, ctx))
            }
        } else viewModel.sendAction(action)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reads the picked location id and two flags from the search result; a missing key yields
        // 0 for the long and false for the booleans.
        setFragmentResultListener(SearchLocationResultKey) { bundle ->
            onAction(FrontPageAction.LoadFrontPageData(
                bundle.getLong("selected_location_key"),
                bundle.getBoolean("freshly_added_to_favorites_key"),
                bundle.getBoolean("is_geolocation_key")
            ))
        }

        // No location id is given here, so the reload relies on LoadFrontPageData's default.
        setFragmentResultListener(LocationsModifiedResultKey) { _ ->
            onAction(FrontPageAction.LoadFrontPageData())
        }

        // Reloads the currently selected location so the new theme setting is picked up with its
        // data.
        setFragmentResultListener(ThemeModifiedResultKey) { _ ->
            onAction(
                FrontPageAction.LoadFrontPageData(
                    viewModel.getState().selectedLocationId
                )
            )
        }

        // A changed table type only needs the current request repeated, not a new location.
        setFragmentResultListener(TableTypeModifiedResultKey) { _ ->
            onAction(FrontPageAction.Retry)
        }

        // A changed feature setting resets the front page through the view model's Reset action.
        setFragmentResultListener(FeatureModifiedResultKey) { _ ->
            onAction(FrontPageAction.Reset)
        }
    }

    override fun onResume() {
        super.onResume()
        // The event is sent only when loading has finished, a forecast exists and its location
        // name resolves.
        with(viewModel.getState()) {
            val isLocationReady =
                !isLoading && forecast != null && viewModel.getLocationName(forecast) != null
            if (!isLocationReady) return

            // The location is found by id among all loaded locations; if the selected id is not in
            // the list, nothing is tracked.
            val location = locations.getAllLocations().find { it.id == selectedLocationId } ?: return

            // Logged as an automatic gesture, since a resume is not a user swipe or tap.
            onAction(FrontPageAction.TrackAnalyticsAction(
                Analytics.EventName.LOCATION_CHANGED,
                arrayOf(Analytics.EventParam.LOCATION to location.name, Analytics.EventParam.ACTION_TYPE to Analytics.GestureType.AUTO.key)
            ))
        }
    }

    companion object {}

    /**
     * Handle back press with bottom sheet status
     */
    override fun handleBackPressed(): Boolean = if (bottomSheetState?.bottomSheetState?.currentValue
        == BottomSheetValue.Expanded
    ) {
        // The collapse runs in a coroutine, so the sheet is still expanded when false is returned;
        // if scope is null, nothing collapses.
        scope?.launch { bottomSheetState?.bottomSheetState?.collapse() }
        false
    } else super.handleBackPressed()
}
