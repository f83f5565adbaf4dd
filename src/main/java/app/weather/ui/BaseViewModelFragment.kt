/*
 * Base fragment that gives subclasses injected logging, settings, a view-model factory and an
 * activity-scoped NavHostViewModel. It resets orientation and fullscreen flags as the lifecycle
 * runs. A navigated flag lets only one back navigation take place for each fragment creation, and
 * onCreate clears the flag.
 */
package app.weather.ui

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.build.BuildConfig
import app.factory2.Logger2
import app.settings.SettingsStore
import dk.tallazo.android.stormgeo.util.WeatherLifecycleLogger
import javax.inject.Inject
import ui.viewmodel.BaseViewModel
import ui.viewmodel.ViewStateBase
import ui2.NavHostViewModel

abstract class BaseViewModelFragment<ViewState: ViewStateBase, ViewModel: BaseViewModel<ViewState, *, *>>: Fragment() {

    @Inject
    lateinit var log: Logger2

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var settingsStore: SettingsStore

    /**
     * Shared by all fragments of the same activity. It is created lazily with viewModelFactory, so
     * injection must happen before the first read.
     */
    internal val activityViewModel: NavHostViewModel by activityViewModels { viewModelFactory }

    abstract val viewModel: ViewModel

    private var navigated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigated = false
        // buildConfig is lateinit, so it must be set before onCreate, or reading it here throws.
        if (buildConfig.isPreview) WeatherLifecycleLogger(this, log)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        activity?.window?.decorView?.apply {
            // Clears only the fullscreen bit and keeps every other visibility flag.
            systemUiVisibility = systemUiVisibility.and(View.SYSTEM_UI_FLAG_FULLSCREEN.inv())
        }
    }

    override fun onViewStateRestored(bundle: Bundle?) {
        super.onViewStateRestored(bundle)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }

    open fun handleBackPressed(): Boolean {
        // Sets the flag, so any later navigateBack on this fragment does nothing until onCreate
        // runs again.
        navigated = true
        return true
    }

    open fun navigateBack() {
        if (!navigated) {
            navigated = true
            // If navigateUp finds no destination to go up to, it returns false and the back stack
            // is popped instead.
            if (!NavHostFragment.findNavController(this).navigateUp()) {
                NavHostFragment.findNavController(this).popBackStack()
            }
        }
    }

    lateinit var buildConfig: BuildConfig
}
