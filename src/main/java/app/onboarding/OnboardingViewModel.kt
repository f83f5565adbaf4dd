/*
 * Turns each onboarding action into at most one result in loadData, and reduce folds each result
 * into OnboardingState. Permission requests go through the PermissionRequester. Resume checks
 * permissions itself through the context. Finish writes the completed flag to SharedSettings and
 * changes no state.
 */
package app.onboarding

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.factory2.Logger2
import app.settings.SharedSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.OnboardingState
import permission.PermissionRequester
import permission.PermissionResult
import ui.viewmodel.BaseViewModel

class OnboardingViewModel(
    private val logger: Logger2,
    private val settings: SharedSettings,
    private val permissionRequester: PermissionRequester,
    private val context: Context
) : BaseViewModel<OnboardingState, OnboardingResult, OnboardingAction>(OnboardingState(), logger) {

    /**
     * PermissionGranted and Finish emit nothing, so the state stays as it is for them.
     */
    override suspend fun loadData(action: OnboardingAction): Flow<OnboardingResult> = flow {
        logger.log("onHandleAction, action: $action")
        when (action) {
            is OnboardingAction.Loading -> emit(OnboardingResult.Loading(action.page))
            is OnboardingAction.Select -> emit(OnboardingResult.Selected)
            is OnboardingAction.RequestPermission ->
                emit(OnboardingResult.Permission(permissionRequester.requestPermissions(action.fragment, *LOCATION_PERMISSIONS)))
            // Only a permission granted in the system settings changes the state.
            is OnboardingAction.Resume -> if (LOCATION_PERMISSIONS.any {
                    // Either permission is enough: a coarse-only grant also emits Granted.
                    ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
                }) emit(OnboardingResult.Permission(PermissionResult.Granted))
            is OnboardingAction.PermissionGranted -> Unit
            is OnboardingAction.Finish -> settings.isOnboardingCompleted = true
        }
    }

    /**
     * Example: page 0, then Loading(2) gives isLoading true and currentPage 2. Selected then
     * clears isLoading and keeps page 2. Permission replaces only permissionState.
     */
    override fun reduce(oldState: OnboardingState, dataResult: OnboardingResult): OnboardingState =
        when (dataResult) {
            is OnboardingResult.Loading -> oldState.copy(isLoading = true, currentPage = dataResult.page)
            is OnboardingResult.Selected -> oldState.copy(isLoading = false)
            is OnboardingResult.Permission -> oldState.copy(permissionState = dataResult.result)
        }

    companion object {
        /**
         * Fine, then coarse: they are passed in this order to requestPermissions, and Resume's
         * any() stops at the first one granted.
         */
        val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }
}
