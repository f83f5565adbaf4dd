/*
 * View model of the debug screen. Each DebugAction runs through loadData on the IO dispatcher,
 * which emits a DebugResult for most actions, and reduce folds that result into the DebugViewState
 * that is exposed as state.
 */
package debug

import androidx.lifecycle.asFlow
import app.build.BuildConfig
import app.coroutines.AppCoroutineDispatchers
import app.factory2.Logger2
import app.prefs.ThemeMode
import app.settings.SettingsStore
import core.providers.ErrorResolver
import debugstate.DebugAction
import debugstate.DebugResult
import debugstate.DebugViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ui.viewmodel.BaseViewModel

/**
 * Reads and writes the stored DevOptions; each option action stores the changed options at once.
 */
class DebugViewModel(
    private val logger: Logger2,
    private val settingsStore: SettingsStore,
    private val dispatchers: AppCoroutineDispatchers,
    private val buildConfig: BuildConfig,
    private val errorResolver: ErrorResolver,
) : BaseViewModel<DebugViewState, DebugResult, DebugAction>(DebugViewState(), logger) {

    val state: Flow<DebugViewState> = asLiveData().asFlow()

    fun dispatch(action: DebugAction) = sendAction(action)

    /**
     * Any exception from reading or writing the store becomes a DebugResult.Error through catch.
     * flowOn moves the store work to the IO dispatcher.
     */
    override suspend fun loadData(action: DebugAction): Flow<DebugResult> = flow {
        logger.log("onHandleAction, action: $action")
        // The options are read fresh from the store on each action, so a change builds on what was
        // last saved.
        val options = settingsStore.devOptions
        val changed = when (action) {
            is DebugAction.Initialise -> {
                // Initialise emits the full screen state (not loading, no error, stored theme,
                // options and version) and returns before anything is written.
                val theme = ThemeMode.fromValue(settingsStore.userThemeSetting)
                emit(DebugResult.Loaded(DebugViewState(false, null, theme, options, buildConfig.version)))
                return@flow
            }
            // The fragment has already sent its result; nothing to store.
            is DebugAction.InitialiseComplete -> return@flow
            is DebugAction.ForceEnLang -> options.copy(forceEnLang = action.enabled)
            is DebugAction.ApolloResponseFetcherType -> options.copy(apolloResponseFetcherType = action.type)
            is DebugAction.ForceProdServer -> options.copy(forceProdServer = action.enabled)
            is DebugAction.LogHttpBody -> options.copy(logHttpBody = action.enabled)
            is DebugAction.SampleJalleNiaData -> options.copy(sampleJalleNiaData = action.enabled)
        }
        // The store is written before Saved is emitted, so Saved carries exactly the options that
        // were stored.
        settingsStore.devOptions = changed
        emit(DebugResult.Saved(changed))
    }.catch { emit(DebugResult.Error(errorResolver.resolve(it))) }.flowOn(dispatchers.ioDispatcher)

    /**
     * Loaded replaces the whole state. Saved swaps in the new options and clears the error but
     * leaves isLoading as it was. Error stops loading and keeps the options.
     */
    override fun reduce(oldState: DebugViewState, dataResult: DebugResult): DebugViewState =
        when (dataResult) {
            is DebugResult.Loaded -> dataResult.state
            is DebugResult.Saved -> oldState.copy(devOptions = dataResult.devOptions, error = null)
            is DebugResult.Error -> oldState.copy(isLoading = false, error = dataResult.error)
        }
}
