/*
 * Immutable state for the navigation host. isOnboardingCompleted stays null until a Success or
 * Idle result sets it, flexibleAppUpdateStatus starts at NOT_AVAILABLE, and bottom navigation
 * starts enabled.
 */
package ui2

import appupdate.AppUpdateRepository
import core.providers.ResolvedError
import ui.viewmodel.ViewStateBase

data class NavHostViewState(
    override val isLoading: Boolean = false,
    override val error: ResolvedError? = null,
    val isOnboardingCompleted: Boolean? = null,
    val shouldUpdateAppImmediately: Boolean = false,
    val flexibleAppUpdateStatus: AppUpdateRepository.DownloadStatus = AppUpdateRepository.DownloadStatus.NOT_AVAILABLE,
    val enableBottomNavigation: Boolean = true
) : ViewStateBase()
