/*
 * Hosts the settings screen as a Compose view and turns the view model's effects into actions on
 * the view model, the activity's view model, analytics or fragment results. In onCreate, injection
 * runs first, then the view model loads its modules and gets an Initialize effect. Search-location
 * results come back as a LocationSelected effect. The enter transition is held back in onCreate.
 * The composition collects both the settings state and the activity state.
 */
package dk.tallazo.android.stormgeo.feature.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.core.view.doOnAttach
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import app.analytics2.Analytics as AnalyticsTracker
import app.weather.ui.BaseViewModelFragment as BaseFragment
import androidx.compose.runtime.collectAsState as collectState
import contract.SettingsEffect
import contract.SettingsViewState
import injection.coreComponent
import javax.inject.Inject
import presentation.SettingsDialog
import presentation.SettingsViewCompositionListener
import presentation.SettingsViewModel
import app.tabs.SnackbarController as TabScope
import app.ui.theme.AppTheme
import ui2.FragmentResultKey as AppResultOption
import ui2.NavAction as MainAction
import ui2.NavHostViewState as MainState
import ui2.setFragmentResultListener
import androidx.lifecycle.asFlow

class SettingsFragment : BaseFragment<SettingsViewState, SettingsViewModel>() {
    // injected values
    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * The store comes from this fragment, so the view model lives as long as the fragment. The
     * factory lambda runs only when viewModel is first read, so that read must come after
     * injection.
     */
    private val viewModelLazy = createViewModelLazy(
        SettingsViewModel::class,
        ViewModelStoreProvider(FragmentProvider(this))
    ) { viewModelFactory }

    override val viewModel: SettingsViewModel
        get() = viewModelLazy.value

    /**
     * Arguments are read on first access of navArgs, and ArgumentsProvider throws
     * IllegalStateException when the fragment has no arguments.
     */
    private val navArgs: SettingsFragmentArgs by NavArgsLazy(SettingsFragmentArgs::class, ArgumentsProvider(this))
    private val scope = TabScope(lifecycleScope)

    /**
     * Starts with SettingsDialog.None. Because this is Compose state, writing a new dialog
     * recomposes whatever reads it.
     */
    var state: MutableState<SettingsDialog> = mutableStateOf(SettingsDialog.None)

    /**
     * Effects that need an Android object are rebuilt around the fragment, activity or context and
     * sent back to the view model. Host effects go to activityViewModel, tracking goes to
     * analytics, and anything else goes to the view model unchanged. requireActivity and
     * requireContext throw if the fragment is not attached.
     */
    fun handleEffect(effect: SettingsEffect) {
        when (effect) {
            is SettingsEffect.BindFragment -> {
                viewModel.sendAction(SettingsEffect.BindFragment(this))
            }
            is SettingsEffect.BindHost -> {
                viewModel.sendAction(SettingsEffect.BindHost(requireActivity()))
            }
            is SettingsEffect.LaunchFromHost -> {
                activityViewModel.sendAction(MainAction.StartDownloadFlexibleUpdate(requireActivity(), 304))
            }
            is SettingsEffect.NotifyHost -> {
                activityViewModel.sendAction(MainAction.InstallFlexibleUpdate)
            }
            is SettingsEffect.TrackEvent -> {
                analytics.trackEvent(effect.event, *effect.params)
            }
            is SettingsEffect.TrackValue -> {
                analytics.trackScreen(effect.value)
            }
            is SettingsEffect.ThemeModified -> {
                viewModel.sendAction(effect)
                // The view model is updated before the empty result is set, so a listener on this
                // key reacts after the change is sent.
                setFragmentResult("fragment_result_theme_has_been_modified_result_key", Bundle())
            }
            is SettingsEffect.TableTypeModified -> {
                viewModel.sendAction(effect)
                setFragmentResult("fragment_result_table_type_has_been_modifier_result_key", Bundle())
            }
            is SettingsEffect.LaunchWithContext -> {
                viewModel.sendAction(SettingsEffect.LaunchWithContext(requireContext()))
            }
            is SettingsEffect.StartWithContext -> {
                viewModel.sendAction(SettingsEffect.StartWithContext(requireContext()))
            }
            else -> viewModel.sendAction(effect)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before the first read of viewModel below, so analytics
        // and the factory inputs are set by then.
        DaggerSettingsComponent.builder()
            .coreComponent(coreComponent())
            .build()
            .inject(this)

        super.onCreate(savedInstanceState)

        // The fetch runs in lifecycleScope, so it is cancelled when the fragment is destroyed.
        // Initialize falls through to the else branch and goes to the view model as is.
        viewModel.fetchModules(lifecycleScope)
        handleEffect(SettingsEffect.Initialize)

        setFragmentResultListener(AppResultOption.SearchLocationResultKey) { bundle ->
            val selectedLocationId: Long? = bundle.getLong("selected_location_key")
            // getString gives null when the key is absent, and such a result is dropped by the
            // check below.
            val invokerId: String? = bundle.getString("invoker_id_key")
            val freshlyAddedToFavorites: Boolean? = bundle.getBoolean("freshly_added_to_favorites_key")
            val isGeolocation: Boolean? = bundle.getBoolean("is_geolocation_key")
            val onLocationSelected = { locationId: Long, invoker: String, freshlyAdded: Boolean, geolocation: Boolean ->
                handleEffect(SettingsEffect.LocationSelected(locationId, invoker, freshlyAdded, geolocation))
            }
            // the location is only handled when the result carries all of its values
            if (selectedLocationId != null && invokerId != null &&
                freshlyAddedToFavorites != null && isGeolocation != null
            ) {
                onLocationSelected(selectedLocationId, invokerId, freshlyAddedToFavorites, isGeolocation)
            }
        }
        // The enter animation stays paused until the postponed transition is started.
        postponeEnterTransition()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Fills its parent in both directions.
        return ComposeView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            ViewCompat.setOnApplyWindowInsetsListener(this, SettingsViewCompositionListener(this@SettingsFragment))
            // Compose UI (1.9 and later) puts its own insets listener on the view once it is attached; the
            // screen's goes back over it then, or the postponed enter transition would never start.
            doOnAttach { view -> view.post { ViewCompat.setOnApplyWindowInsetsListener(view, SettingsViewCompositionListener(this@SettingsFragment)); view.requestApplyInsets() } }
            setContent {
                // SettingsViewState() is shown until the view model emits, and each later state
                // recomposes the screen.
                val moduleSettings = viewModel.state.collectState(SettingsViewState())
                // The activity's LiveData is turned into a Flow, with MainState() as the first
                // value.
                val analyticsState = activityViewModel.asLiveData().asFlow().collectState(MainState())
                // The theme name is read from the current settings state, so a theme change
                // recomposes the screen under the new theme.
                AppTheme(moduleSettings.value.theme.name) {
                    SettingsContent(this@SettingsFragment,
                        moduleSettings, analyticsState)
                }
            }
        }
    }
}
