package ui2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * The when is exhaustive over the sealed NavAction, so adding an action requires a new branch.
 */
suspend inline fun NavHostViewModel.onHandleAction(action: NavAction, onSuccess: FlowCollector<UpdateState>) {
    logger.log("onHandleAction, action: $action")
    when (action) {
        is NavAction.LoadData -> {
            // The update check runs in the view model's scope, not in the action flow, so a later
            // action (BaseViewModel takes only the latest) cannot cancel it before it ends.
            viewModelScope.launch {
                val onSuccess = FlowCollector<UpdateState> { result -> setState { reduce(it, result) } }
                navHostUseCase.loadData(onSuccess)
            }
        }
        is NavAction.StartDownloadFlexibleUpdate -> {
            // The download is collected in the view model's scope, so a later action cannot cancel
            // it before the download flow completes; every status is forwarded.
            viewModelScope.launch {
                navHostUseCase.appUpdate.startDownloadFlexibleUpdate(
                    activity = action.activity,
                    requestCode = action.requestCode,
                ).collect { status -> setState { reduce(it, UpdateState.AppUpdateDownloaded(status)) } }
            }
        }
        is NavAction.InstallFlexibleUpdate -> {
            navHostUseCase.installFlexibleUpdate(onSuccess)
        }
        // Only resets the state to Idle and makes no repository call.
        NavAction.DismissUpdate -> {
            onSuccess.emit(UpdateState.Idle)
        }
        is NavAction.EnableBottomNavigation -> {
            onSuccess.emit(UpdateState.EnableBottomNavigation(action.enable))
        }
    }
}
