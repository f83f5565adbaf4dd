/*
 * Supplies the nav host's results: each suspend method reads the update repository or the settings
 * and hands one UpdateState to the given collector.
 */
package ui2

import app.config4.ConfigRepository
import app.settings.SharedSettings
import appupdate.AppUpdateRepository
import kotlinx.coroutines.flow.FlowCollector

class NavHostUseCase(
    val appUpdate: AppUpdateRepository,
    val remoteConfig: ConfigRepository,
    val preferences: SharedSettings
) {

    suspend fun installFlexibleUpdate(onSuccess: FlowCollector<UpdateState>) {
        // Whatever Boolean completeFlexibleUpdate returns is wrapped as AppUpdateInstalled.
        appUpdate.completeFlexibleUpdate().also {
            onSuccess.emit(UpdateState.AppUpdateInstalled(it))
        }
    }

    suspend fun loadData(onSuccess: FlowCollector<UpdateState>) {

        val isOnboardingCompleted = preferences.isOnboardingCompleted
        // If this check throws, nothing is emitted, and the exception reaches the caller.
        val shouldUpdateAppImmediately = appUpdate.isCriticalUpdateAvailable()

        onSuccess.emit(UpdateState.Success(isOnboardingCompleted, shouldUpdateAppImmediately))
    }
}
