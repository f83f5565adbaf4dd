/*
 * Results that the nav host view model reduces into its state, one subclass for each kind of
 * outcome from a NavAction.
 */
package ui2

import appupdate.AppUpdateRepository
import ui.viewmodel.DataResult

sealed class UpdateState : DataResult {
    data class Success(
        val isOnboardingCompleted: Boolean = false,
        val shouldUpdateAppImmediately: Boolean? = null
    ) : UpdateState()

    data class AppUpdateDownloaded(val updateStatus: AppUpdateRepository.DownloadStatus) : UpdateState()
    data class AppUpdateInstalled(val installed: Boolean) : UpdateState()
    /**
     * Emitted when the update prompt is dismissed.
     */
    object Idle : UpdateState()
    data class EnableBottomNavigation(val enable: Boolean) : UpdateState()
}
