package base

import app.build.BuildConfig
import app.factory2.Logger2
import app.settings.SettingsStore
import app.weather.ui.BaseViewModelFragment
import ui.viewmodel.BaseViewModel
import ui.viewmodel.ViewStateBase
import ui2.NavHostViewModel

/**
 * BaseViewModelFragment under the names the search screen uses: preferences, appConfig and
 * navigator are the base's settingsStore, buildConfig and logger.
 */
abstract class IntentFragment<S : ViewStateBase, VM : BaseViewModel<S, *, *>> : BaseViewModelFragment<S, VM>() {
    var preferences: SettingsStore by ::settingsStore
    var appConfig: BuildConfig by ::buildConfig
    var navigator: Logger2 by ::log
    val logger: Logger2 get() = log
    val navViewModel: NavHostViewModel get() = activityViewModel

    /** Set once the user leaves with back. */
    var isNavigatingBack = false
}
