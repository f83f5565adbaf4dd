/*
 * Hosts the app's navigation graph, picking its start destination from the launch intent and the
 * onboarding flag, and reacts to NavHostViewModel states by either forcing the killswitch screen
 * or showing or hiding the bottom navigation. Dependencies are assigned by hand in
 * attachBaseContext from the app component, which runs before onCreate, so every lateinit field
 * and the view model factory are set when onCreate reads them. onCreate inflates the layout,
 * builds the graph, observes the view model, opens a front page when location extras are present,
 * wires insets and the bottom bar, and then sends LoadData. Back presses are first offered to the
 * visible BaseViewModelFragment.
 */
package dk.tallazo.android.stormgeo

import app.analytics2.Analytics
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.onNavDestinationSelected
import androidx.viewbinding.ViewBindings
import app.build.BuildConfig
import app.coroutines.AppCoroutineDispatchers
import databinding.NavHostBinding
import app.di.BuildConfigProvider
import app.di.ContextProvider
import app.di.LoggerProvider
import app.di.RepositoryProvider
import app.di.ResourcesProvider
import app.di.StorageProvider
import dk.tallazo.android.stormgeo.feature.frontpage.FrontPageFragmentArgs
import dk.tallazo.android.stormgeo.ui.WeatherBottomNavigationView
import dk.tallazo.android.stormgeo.util.WeatherLifecycleLogger
import java.util.Collections
import java.util.Objects
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import injection.getAppComponent
import platform.AndroidUtil
import app.factory2.Logger2
import app.weather.ui.BaseViewModelFragment
import app.weather.ui.WindowSizeClass
import app.settings.SettingsStore
import ui2.NavAction
import ui2.NavHostViewModel
import ui2.NavHostViewState
import ui2.ProviderGroup
import ui2.setupDevOptionsCoroutine
import ui2.ViewModelProviderEntry
import viewmodel.factory.ViewModelFactory

class NavHostActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var logger: Logger2

    @Inject
    lateinit var buildConfig: BuildConfig

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var preferences: SettingsStore

    @Inject
    lateinit var dispatchers: AppCoroutineDispatchers

    @Inject
    lateinit var androidUtil: AndroidUtil

    private lateinit var binding: NavHostBinding
    /**
     * viewModels is lazy and calls the factory lambda on first access, so viewModelFactory must be
     * assigned before viewModel is first read in onCreate.
     */
    private val viewModel: NavHostViewModel by viewModels(factoryProducer = { viewModelFactory })

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        val appComponent = getAppComponent(this)
        val repositoryProvider = RepositoryProvider(appComponent)
        val contextProvider = ContextProvider(appComponent)
        val resourcesProvider = ResourcesProvider(appComponent)
        // Storage, logger and build-config providers are grouped first and then nested inside the
        // group holding the context and resources providers.
        val innerGroup = ProviderGroup.create(
            StorageProvider(appComponent),
            LoggerProvider(appComponent),
            BuildConfigProvider(appComponent),
        )
        val providerGroup = ProviderGroup(contextProvider, resourcesProvider, innerGroup, 0)
        val viewModelEntry = ViewModelProviderEntry(repositoryProvider, providerGroup, 0)
        // The factory map holds a single entry, keyed by the NavHostViewModel class.
        viewModelFactory = ViewModelFactory(Collections.singletonMap(NavHostViewModel::class.java, viewModelEntry))
        // requireNonNull throws NullPointerException with this message when the component returns
        // null, so a missing dependency fails here and not at its first use.
        logger = Objects.requireNonNull(
            appComponent.logger,
            "Cannot return null from a non-@Nullable component method",
        )
        buildConfig = Objects.requireNonNull(
            appComponent.buildConfig,
            "Cannot return null from a non-@Nullable component method",
        )
        analytics = Objects.requireNonNull(
            appComponent.analytics,
            "Cannot return null from a non-@Nullable component method",
        )
        preferences = Objects.requireNonNull(
            appComponent.preferences,
            "Cannot return null from a non-@Nullable component method",
        )
        dispatchers = Objects.requireNonNull(
            appComponent.dispatchers,
            "Cannot return null from a non-@Nullable component method",
        )
        androidUtil = Objects.requireNonNull(
            appComponent.androidUtil,
            "Cannot return null from a non-@Nullable component method",
        )
        // The coroutine runs in lifecycleScope and is cancelled when the activity's lifecycle is
        // destroyed.
        lifecycleScope.launch {
            setupDevOptionsCoroutine(activity = this@NavHostActivity)
        }
        // The font scale is applied only when a base context is supplied.
        newBase?.let { context ->
            androidUtil.setFontScale(activity = this, context = context, fontScale = 1.3f)
        }
    }

    override fun onBackPressed() {
        // The screen currently shown is taken as the first child fragment of the NavHostFragment.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager
            ?.fragments
            ?.firstOrNull()
        val baseFragment = currentFragment as? BaseViewModelFragment<*, *>
        // Default back handling runs when that fragment is not a BaseViewModelFragment or when its
        // handleBackPressed returns true, and a false result swallows the press.
        if (baseFragment == null || baseFragment.handleBackPressed()) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the views inflated below use it.
        setTheme(R.style.Theme_TV2Været_NoActionBar)
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.navigation_container, null, false)
        // A missing child view throws NullPointerException naming the resource, so a layout change
        // is detected at startup.
        val bottomNavigationView = ViewBindings.findChildViewById<WeatherBottomNavigationView>(
            view,
            R.id.bottomNavigationView,
        ) ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(R.id.bottomNavigationView),
        )
        val navHostFragment = ViewBindings.findChildViewById<FragmentContainerView>(
            view,
            R.id.nav_host_fragment,
        ) ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(R.id.nav_host_fragment),
        )
        // The layout root is cast to ConstraintLayout, and any other root type would throw
        // ClassCastException.
        binding = NavHostBinding(view as ConstraintLayout, bottomNavigationView, navHostFragment)
        setContentView(binding.root)

        if (buildConfig.isPreview) {
            WeatherLifecycleLogger(this, logger)
        }

        // Programmatically define nav graph depending on if user have completed the onboarding
        val navController = navController
        // With no intent data the start page is the front page after onboarding and the onboarding
        // flow before it. With a URI, the media page becomes the start only when the player
        // destination matches that deep link, and otherwise the graph's own start destination
        // stays.
        val navGraph = navController.navInflater.inflate(R.navigation.app_navigation).apply {
            if (intent.data == null) {
                if (preferences.isOnboardingCompleted)
                    setStartDestination(R.id.feature_frontpage_navigation)
                else
                    setStartDestination(R.id.feature_onboarding_navigation)
            } else {
                // findNode returns null for an unknown id, which is turned into an
                // IllegalArgumentException here.
                val playerDestination = this.findNode(R.id.feature_player_navigation)
                    ?: throw IllegalArgumentException(
                        "No destination for ${R.id.feature_player_navigation} was found in $this",
                    )
                if (playerDestination.matchDeepLink(NavDeepLinkRequest(intent.data as Uri, null, null)) != null) {
                    this.setStartDestination(R.id.feature_media_page_navigation)
                }
            }
        }
        navController.setGraph(navGraph, null)
        // The observer receives each state while the activity is at least started and is removed
        // with the activity's lifecycle.
        viewModel.asLiveData().observe(this) { viewState ->
            // The view model holds a NavHostViewState (its defaultState and every reduce result).
            viewState as NavHostViewState
            logger.log("onViewStateChanged, viewState: $viewState")
            // A forced update wins over every other field. It pops the whole back stack, inclusive, and
            // opens the killswitch screen.
            when {
                viewState.shouldUpdateAppImmediately -> {
                    // Without the bottom navigation, the killswitch screen cannot be left for the app.
                    binding.bottomNavigationView.visibility = View.GONE
                    Navigation.findNavController(this, R.id.nav_host_fragment).run {
                        // Popping the graph's own id inclusively clears every entry, so
                        // killswitchFragment becomes the only screen on the stack.
                        popBackStack(graph.id, true)
                        navigate(R.id.killswitchFragment)
                    }
                }

                else -> {
                    // The comparison with false ignores a null flag, so DismissUpdate is sent only
                    // when onboarding is explicitly not completed.
                    if (viewState.isOnboardingCompleted == false) {
                        viewModel.sendAction(NavAction.DismissUpdate)
                    }
                    binding.bottomNavigationView.visibility = if (viewState.enableBottomNavigation) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    logger.debug("Update status: ${viewState.flexibleAppUpdateStatus}")
                }
            }
        }

        // Handle intent with location extras
        val locationId = intent.extras?.get("key_location_id") as? Long
        // The extras are read untyped with safe casts, so an id stored as an Int rather than a
        // Long gives null and no navigation happens, while a missing or non-string type or date is
        // passed on as null.
        locationId?.let { id ->
            val typeId = intent.extras?.get("key_type_id") as? String
            val forecastDate = intent.extras?.get("key_forecast_date") as? String

            // The destination is the nested app_navigation graph, so its start page receives the
            // front page arguments.
            navController.navigate(
                R.navigation.app_navigation,
                FrontPageFragmentArgs(
                    initialLocationId = id,
                    notificationType = typeId,
                    forecastDate = forecastDate,
                ).toBundle(),
                // The graph's start page is replaced, so one front page stays on the back stack.
                NavOptions.Builder().setPopUpTo(navController.graph.id, true).build(),
            )
        }

        binding.root.let {
            // Pad the root below the status bar
            ViewCompat.setOnApplyWindowInsetsListener(it) { insetView, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Only the top padding follows the status bar inset. Left, right and bottom keep
                // their current padding, so the bottom system bar inset is not applied to the
                // root.
                insetView.setPadding(
                    insetView.paddingLeft,
                    systemBars.top,
                    insetView.paddingRight,
                    insetView.paddingBottom,
                )
                // The insets are returned unconsumed, so child views still receive them.
                insets
            }
        }

        binding.bottomNavigationView.apply {
            // Selecting a bottom item navigates through the nav controller, and the selected item
            // follows the current destination.
            NavigationUI.setupWithNavController(this, navController)
        }

        // Edge-to-edge drawing puts content behind the system bars, which is why the root is
        // padded by the top inset above.
        enableEdgeToEdge()
        // LoadData is sent after the observer is registered, so the states it produces reach the
        // observer above.
        viewModel.sendAction(NavAction.LoadData)
        if (buildConfig.isTestBuild) {
            // Resources.getSystem() gives the device-wide display metrics and font scale, not the
            // metrics of this activity's window.
            val width = Resources.getSystem().displayMetrics.widthPixels
            val height = Resources.getSystem().displayMetrics.heightPixels
            val density = Resources.getSystem().displayMetrics.density

            // Pixels divided by density and rounded give dp. For example, 1080 x 2340 px at
            // density 2.625 gives 411 x 891 dp, and 891 is below 900, so the height class printed
            // below is MEDIUM.
            val dpWidth = (width / density).roundToInt()
            val dpHeight = (height / density).roundToInt()

            // The width class comes from WindowSizeClass.fromWidth, while the height class is
            // computed inline with the 480 and 900 dp limits.
            val windowSize = WindowSizeClass.fromWidth(dpWidth)

            val fontScale = Resources.getSystem().configuration.fontScale
            logger.debug(
                """
                Debug info:
                displayMetrics (px): ${width}x$height
                displayMetrics (dp): ${dpWidth}x$dpHeight
                windowSize: ${windowSize}x${
                    when {
                        dpHeight < 480 -> WindowSizeClass.COMPACT
                        dpHeight < 900 -> WindowSizeClass.MEDIUM
                        else           -> WindowSizeClass.EXPANDED
                    }
                }
                fontScale: $fontScale
                """.trimIndent(),
            )
        }
    }

    private val navController: NavController
        get() {
            // The NavHostFragment is looked up again on every read, and the cast throws if the
            // container holds no fragment or a fragment of another type.
            return supportFragmentManager.findFragmentById(R.id.nav_host_fragment).let {
                (it as NavHostFragment).navController
            }
        }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A menu item whose id matches a graph destination navigates there, and any other item
        // falls back to the default handling.
        return item.onNavDestinationSelected(navController) || super.onOptionsItemSelected(item)
    }
}
