/*
 * Holds the navigation host's view state. On creation it logs and starts a remote config
 * fetch-and-activate. Each action is passed to onHandleAction inside a flow, and reduce folds each
 * UpdateState result into a copy of the current NavHostViewState.
 */
package ui2

import app.factory2.Logger2
import appupdate.AppUpdateRepository
import kotlinx.coroutines.flow.flow
import ui.viewmodel.Action
import ui.viewmodel.BaseViewModel
import ui.viewmodel.DataResult
import ui.viewmodel.ViewState

class NavHostViewModel(
    val logger: Logger2,
    val navHostUseCase: NavHostUseCase
) : BaseViewModel<ViewState, DataResult, Action>(
    defaultState = NavHostViewState(),
    logger = logger
) {
    init {
        logger.d("init")
        navHostUseCase.remoteConfig.fetchAndActivate()
    }

    /**
     * Both arguments are cast, so a state other than NavHostViewState or a result other than
     * UpdateState throws ClassCastException. Each branch changes only its own fields and keeps the
     * rest of the previous state.
     */
    override fun reduce(currentViewState: ViewState, result: DataResult): ViewState {
        var newState = currentViewState as NavHostViewState
        when (val state = result as UpdateState) {
            is UpdateState.Success -> {
                newState = newState.copy(
                    isLoading = false,
                    error = null,
                    isOnboardingCompleted = state.isOnboardingCompleted,
                    shouldUpdateAppImmediately = state.shouldUpdateAppImmediately ?: false
                )
            }
            is UpdateState.Idle -> {
                // Idle marks onboarding completed but leaves the loading and error fields as they
                // were.
                newState = newState.copy(isOnboardingCompleted = true)
            }
            is UpdateState.AppUpdateDownloaded -> {
                newState = newState.copy(flexibleAppUpdateStatus = state.updateStatus)
            }
            is UpdateState.AppUpdateInstalled -> {
                // An installed value of true gives DOWNLOADED, and false gives FAILED.
                newState =
                    newState.copy(
                        flexibleAppUpdateStatus = if (state.installed)
                            AppUpdateRepository.DownloadStatus.DOWNLOADED
                        else
                            AppUpdateRepository.DownloadStatus.FAILED
                    )
            }
            is UpdateState.EnableBottomNavigation -> {
                newState = newState.copy(enableBottomNavigation = state.enable)
            }
        }
        return newState
    }

    /**
     * The flow body runs only when the flow is collected, and the action must be a NavAction or
     * the cast throws.
     */
    override suspend fun loadData(action: Action) = flow {
        onHandleAction(action as NavAction, this)
    }
}
