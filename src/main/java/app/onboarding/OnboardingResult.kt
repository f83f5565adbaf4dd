/*
 * The results the onboarding view model's loadData emits and its reduce folds into the state.
 */
package app.onboarding

import permission.PermissionResult
import ui.viewmodel.DataResult

sealed class OnboardingResult : DataResult {
    /**
     * The page that the pager returns to.
     */
    data class Loading(val page: Int) : OnboardingResult()
    object Selected : OnboardingResult()
    data class Permission(val result: PermissionResult) : OnboardingResult()
}
