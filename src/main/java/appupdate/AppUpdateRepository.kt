/*
 * Defines the contract for checking, downloading and installing app updates, with flexible
 * downloads reported as a stream of statuses.
 */
package appupdate

import android.app.Activity
import kotlinx.coroutines.flow.Flow

interface AppUpdateRepository {

    suspend fun isUpdateAvailable() : Boolean
    fun startDownloadFlexibleUpdate(activity: Activity, requestCode: Int): Flow<DownloadStatus>
    suspend fun isCriticalUpdateAvailable(): Boolean
    suspend fun getLatestVersion(): String
    suspend fun completeFlexibleUpdate(): Boolean
    suspend fun startCriticalUpdate(activity: Activity, requestCode: Int): Boolean

    /**
     * Values a flexible download flow can emit, ending in downloaded or failed.
     */
    enum class DownloadStatus {
        NOT_AVAILABLE, STARTED, DOWNLOADED, FAILED
    }
}
