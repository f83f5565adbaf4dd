/*
 * Runs a photo-contest upload as a retryable background job. The factory gives each worker the
 * logger, dispatchers, repository and notification helper. doWork checks the attempt count, then
 * switches to the IO dispatcher: submitMedia reads the metadata and file URI from the job's input
 * data, opens the file through the content resolver and passes the stream to the repository. A
 * true result ends the job as success, while false or an unexpected exception asks for a retry. A
 * missing file, a CriticalAPIException or reaching the attempt limit ends the job as failure and
 * shows a notification on the main dispatcher.
 */
package dk.tallazo.android.stormgeo.data.media

import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.competition.ZalleTroRepository
import app.coroutines.AppCoroutineDispatchers
import app.di.WorkerProvider
import dk.tallazo.android.stormgeo.R
import dk.tallazo.android.stormgeo.data.model.PhotoContestImageMetaData
import dk.tallazo.android.stormgeo.data.repositories.CriticalAPIException
import kotlinx.coroutines.withContext
import app.factory2.Logger2
import app.notifications.NotificationChannels
import app.notifications.NotificationHelper
import java.io.FileNotFoundException

class MediaUploadWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val logger: Logger2,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val contestSubmissionRepository: ZalleTroRepository,
    private val notificationProvider: NotificationHelper
) : CoroutineWorker(context, workerParameters) {
    /**
     * Holds the dependencies that the worker needs besides context and parameters, and create2
     * passes them unchanged into each new worker.
     */
    class MediaUploadWorkerFactory(
        private val logger: Logger2,
        private val appCoroutineDispatchers: AppCoroutineDispatchers,
        private val retrofitContestSubmissionRepository: ZalleTroRepository,
        private val notificationProvider: NotificationHelper
    ) : WorkerProvider {
        override fun create2(context: Context, parameters: WorkerParameters) =
            MediaUploadWorker(
                context,
                parameters,
                logger,
                appCoroutineDispatchers,
                retrofitContestSubmissionRepository,
                notificationProvider
            )
    }

    /**
     * runAttemptCount starts at 0, so the limit lets five attempts through (counts 0 to 4); the
     * sixth run fails before any upload is tried.
     */
    override suspend fun doWork(): Result {
        return try {
            // Give up after five attempts and tell the user.
            if (runAttemptCount >= 5) {
                logger.warn("Max retry attempts hit, failing.")
                sendFailureNotification()
                return Result.failure()
            }
            logger.debug("Starting worker")
            // The Result built inside this block becomes doWork's result, so success or retry
            // comes from whatever submitMedia returns.
            withContext(appCoroutineDispatchers.ioDispatcher) {
                if (submitMedia(this@MediaUploadWorker)) {
                    logger.debug("Worker success, closing.")
                    Result.success()
                } else {
                    logger.warn("Something failed, but no exception was thrown to worker. Retrying.")
                    Result.retry()
                }
            }
        } catch (e: FileNotFoundException) {
            logger.error(
                throwable = e,
                message = "Worker failed, couldn't locate the file handed to worker."
            )
            sendFailureNotification()
            Result.failure()
        } catch (e: CriticalAPIException) {
            logger.error(
                throwable = e,
                message = "Critical API error, no reason to retry."
            )
            sendFailureNotification()
            Result.failure()
        } catch (e: Exception) {
            logger.warn(
                throwable = e,
                message = "Unknown exception thrown to worker, going to retry."
            )
            Result.retry()
        }
    }

    private suspend fun sendFailureNotification() {
        // The notification is posted from the main dispatcher, so this can be called both before
        // and after the IO work.
        withContext(appCoroutineDispatchers.mainDispatcher) {
            notificationProvider.showNotification(
                ctx = applicationContext,
                title = applicationContext.getString(R.string.photo_submission_failed_title),
                messageBody = applicationContext.getString(R.string.photo_submission_failed_description),
                notificationChannelType = NotificationChannels.NotificationChannelType.MESSAGE,
            )
        }
    }

    companion object {
        /**
         * An absent input key becomes an empty string in the metadata, so a job without a title
         * still uploads with an empty title.
         */
        private suspend fun submitMedia(worker: MediaUploadWorker): Boolean {
            val mediaMetaData = PhotoContestImageMetaData(
                title = worker.inputData.getString("key_media_title") ?: "",
                description = worker.inputData.getString("key_media_description") ?: "",
                place = worker.inputData.getString("key_media_place") ?: "",
                name = worker.inputData.getString("key_media_author") ?: "",
                email = worker.inputData.getString("key_media_user_mail") ?: "",
                phone = worker.inputData.getString("key_media_user_phone") ?: "",
                playAuthHeader = worker.inputData.getString("key_media_play_token") ?: ""
            )
            val uri = worker.inputData.getString("key_media_file_uri") ?: ""
            // An absent extension defaults to jpg, and use closes the stream once submitPhoto
            // returns or throws.
            val ext = worker.inputData.getString("key_media_file_ext") ?: "jpg"
            // A stream that can't be opened counts as a failed upload.
            return (worker
                .applicationContext
                .contentResolver
                .openInputStream(Uri.parse(uri))
                ?.use { worker.contestSubmissionRepository.submitPhoto(mediaMetaData, ext, it) }
                ?: false)
        }
    }
}
