/*
 * Answers update questions by querying the Play app update manager and turning its Task callbacks
 * into suspend results or a Flow. Each suspend method wraps one Task in suspendCoroutine and
 * resumes once, from either its success or its failure listener, on the main thread; failures are
 * logged through logUpdateError and resolve false. The flexible download flow registers an
 * install-state listener and then requests update info, and the three private listener classes
 * push DownloadStatus values into that one channel. hasFlexibleUpdate and hasCriticalUpdate decide
 * whether an update counts, and the critical rule also consults the config repository.
 */
package appupdate

import android.app.Activity
import app.build.BuildConfig
import app.config4.ConfigRepository
import app.factory2.Logger2
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.install.InstallException
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.gms.tasks.TaskExecutors
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GooglePlayAppUpdateRepository(
    private val logger: Logger2,
    private val versionChecker: ConfigRepository,
    private val appUpdateManager: AppUpdateManager,
    private val settings: BuildConfig
) : AppUpdateRepository {

    /**
     * A failed info request resolves false rather than throwing, so callers see the same result as
     * when no update exists.
     */
    override suspend fun isUpdateAvailable(): Boolean = suspendCoroutine { continuation ->

        appUpdateManager.appUpdateInfo.apply {
            addOnSuccessListener(TaskExecutors.MAIN_THREAD) { appUpdateInfo ->
                logger.info("AppUpdateInfo: %s", appUpdateInfo)
                continuation.resume(hasFlexibleUpdate(appUpdateInfo))
            }
            addOnFailureListener(TaskExecutors.MAIN_THREAD) { exception ->
                logUpdateError("Error while getting update info", exception)
                continuation.resume(false)
            }
        }
    }

    /**
     * Info listeners emit STARTED, DOWNLOADED, NOT_AVAILABLE or FAILED, and install states later
     * add DOWNLOADED or FAILED; conflate lets a slow collector see only the latest value.
     */
    override fun startDownloadFlexibleUpdate(
        activity: Activity,
        requestCode: Int
    ): Flow<AppUpdateRepository.DownloadStatus> = callbackFlow {

        // The listener is registered before update info is requested, so install states reported
        // after the flow starts already have a receiver.
        val listener = InstallStateListener(this@GooglePlayAppUpdateRepository, this)
        appUpdateManager.registerListener(listener)
        appUpdateManager.appUpdateInfo.apply {
            addOnSuccessListener(
                TaskExecutors.MAIN_THREAD,
                UpdateInfoSuccessListener(
                    this@GooglePlayAppUpdateRepository,
                    activity,
                    requestCode,
                    this@callbackFlow
                )
            )
            addOnFailureListener(
                TaskExecutors.MAIN_THREAD,
                UpdateInfoFailureListener(
                    this@GooglePlayAppUpdateRepository,
                    this@callbackFlow
                )
            )
        }

        // Nothing here closes the channel, so the flow stays open until the collector cancels, and
        // only then is the install listener unregistered.
        awaitClose {
            appUpdateManager.unregisterListener(listener)
        }
    }.conflate()

    override suspend fun isCriticalUpdateAvailable(): Boolean = suspendCoroutine { continuation ->

        appUpdateManager.appUpdateInfo.apply {
            addOnSuccessListener(TaskExecutors.MAIN_THREAD) { appUpdateInfo ->
                logger.info("AppUpdateInfo: %s", appUpdateInfo)
                continuation.resume(hasCriticalUpdate(appUpdateInfo))
            }
            addOnFailureListener(TaskExecutors.MAIN_THREAD) { exception ->
                logUpdateError("Error while getting update info", exception)
                continuation.resume(false)
            }
        }
    }

    override suspend fun getLatestVersion(): String = ""

    /**
     * Asks the manager to install a flexible update that has already downloaded; success resolves
     * true, and any failure is logged and resolves false.
     */
    override suspend fun completeFlexibleUpdate(): Boolean = suspendCoroutine { continuation ->

        appUpdateManager.completeUpdate().apply {
            addOnSuccessListener(TaskExecutors.MAIN_THREAD) {
                logger.info("Flexible update installed")
                continuation.resume(true)
            }
            addOnFailureListener(TaskExecutors.MAIN_THREAD) { exception ->
                logUpdateError("Error while installing flexible update", exception)
                continuation.resume(false)
            }
        }
    }

    override suspend fun startCriticalUpdate(activity: Activity, requestCode: Int): Boolean =
        suspendCoroutine { continuation ->

            appUpdateManager.appUpdateInfo.apply {
                addOnSuccessListener(TaskExecutors.MAIN_THREAD) { appUpdateInfo ->
                    logger.info("AppUpdateInfo: %s", appUpdateInfo)
                    // Fetches fresh info rather than relying on an earlier
                    // isCriticalUpdateAvailable call, then resolves with the Boolean from
                    // startUpdateFlowForResult, which reports whether the immediate flow started.
                    if (hasCriticalUpdate(appUpdateInfo)) {
                        continuation.resume(
                            appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                activity,
                                requestCode
                            )

                        )
                    } else {
                        logger.info("Application critical update is not available.")
                        continuation.resume(false)
                    }
                }
                addOnFailureListener(TaskExecutors.MAIN_THREAD) { exception ->
                    logUpdateError("Error while getting update info", exception)
                    continuation.resume(false)
                }
            }
        }

    // Known Play Store failures are logged as warnings instead of errors
    private fun logUpdateError(description: String, e: Exception) {
        // Applies only outside release builds and only to error code -3; the same exception in a
        // release build is logged as an error.
        val mockPlayGmsInstall = e is InstallException && e.errorCode == -3 && !settings.isRelease
        // For any other exception, a message containing an entry of errorMessages, such as "Failed
        // to bind to the service: timeout", counts as known; a null message does not.
        val mockPlayGmsConnection = e !is InstallException && (e.message?.let { message ->
            errorMessages.firstOrNull { message.contains(it) }?.isNotEmpty()
        } ?: false)
        if (mockPlayGmsInstall || mockPlayGmsConnection) {
            logger.warn("$description: %s", e)
        } else {
            logger.error(e, description)
        }
    }

    /**
     * Accepts an available update or a developer-triggered one in progress when either type is
     * allowed; for example, UPDATE_AVAILABLE with only IMMEDIATE allowed returns true.
     */
    private fun hasFlexibleUpdate(appUpdateInfo: AppUpdateInfo): Boolean {
        return (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE ||
            appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) &&
            (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) ||
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
    }

    private fun hasCriticalUpdate(appUpdateInfo: AppUpdateInfo): Boolean {
        // Requires UPDATE_AVAILABLE, IMMEDIATE allowed, and the config repository reporting the
        // app outdated against the fixed string "4.0.0"; && short-circuits, so the config is
        // consulted only after both Play checks pass.
        return appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) &&
            versionChecker.isVersionOutdated("4.0.0")
    }

    companion object {

        private val errorMessages = arrayOf("Failed to bind to the service")
    }

    /** Passes the install states of a flexible update on to the download flow. */
    private class InstallStateListener(
        private val repository: GooglePlayAppUpdateRepository,
        private val channel: ProducerScope<AppUpdateRepository.DownloadStatus>,
    ) : InstallStateUpdatedListener {
        override fun onStateUpdate(state: InstallState) {
            repository.logger.info("InstallState: %s", state)
            // Only DOWNLOADED, FAILED and CANCELED are forwarded, with cancellation reported as
            // FAILED; states such as downloading or pending are logged and dropped.
            when (state.installStatus()) {
                InstallStatus.DOWNLOADED -> channel.trySend(AppUpdateRepository.DownloadStatus.DOWNLOADED)
                InstallStatus.FAILED, InstallStatus.CANCELED -> channel.trySend(AppUpdateRepository.DownloadStatus.FAILED)
            }
        }
    }

    /** Starts the flexible flow when one is available; reports STARTED, or why none started. */
    private class UpdateInfoSuccessListener(
        private val repository: GooglePlayAppUpdateRepository,
        private val activity: Activity,
        private val requestCode: Int,
        private val channel: ProducerScope<AppUpdateRepository.DownloadStatus>,
    ) : OnSuccessListener<AppUpdateInfo> {
        override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
            repository.logger.info("AppUpdateInfo: %s", appUpdateInfo)
            channel.trySend(
                when {
                    // Checked first, so an already downloaded update is reported as DOWNLOADED
                    // without starting another flow, even when hasFlexibleUpdate would be false.
                    appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED -> AppUpdateRepository.DownloadStatus.DOWNLOADED
                    !repository.hasFlexibleUpdate(appUpdateInfo) -> AppUpdateRepository.DownloadStatus.NOT_AVAILABLE
                    // A thrown exception and a false return both fall through getOrDefault(false)
                    // to FAILED; only true yields STARTED.
                    runCatching {
                        repository.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, requestCode)
                    }.getOrDefault(false) -> AppUpdateRepository.DownloadStatus.STARTED
                    else -> AppUpdateRepository.DownloadStatus.FAILED
                }
            )
        }
    }

    private class UpdateInfoFailureListener(
        private val repository: GooglePlayAppUpdateRepository,
        private val channel: ProducerScope<AppUpdateRepository.DownloadStatus>,
    ) : OnFailureListener {
        /**
         * Any failure to fetch update info ends the attempt with FAILED after logUpdateError picks
         * the log level.
         */
        override fun onFailure(exception: Exception) {
            repository.logUpdateError("Error while getting update info", exception)
            channel.trySend(AppUpdateRepository.DownloadStatus.FAILED)
        }
    }
}
