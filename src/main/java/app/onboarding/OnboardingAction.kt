package app.onboarding

import androidx.fragment.app.Fragment
import ui.viewmodel.Action

/**
 * What OnboardingFragment sends its view model.
 */
sealed class OnboardingAction : Action {
    /** Back from the system app settings: the permission is read again. */
    object Resume : OnboardingAction()
    /** Leaving for another screen from [page]; the pager comes back on it. */
    data class Loading(val page: Int) : OnboardingAction()
    /** The search screen picked the location [locationId]. */
    data class Select(val locationId: Long) : OnboardingAction()
    object PermissionGranted : OnboardingAction()
    /** Asks for the location permission; [fragment] hosts the system dialog. */
    data class RequestPermission(val fragment: Fragment) : OnboardingAction()
    /** Skip or finish: onboarding is stored as completed. */
    object Finish : OnboardingAction()
}
