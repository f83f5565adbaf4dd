/*
 * Runs as a WorkManager coroutine job that sends one piece of user feedback through a
 * LanveTecRepository. doWork reads the review text and rating from the worker's input data on the
 * IO dispatcher. It then adds the OS level, app version and device details, and passes the
 * resulting FeedbackParams to submitFeedback. The repository's boolean answer maps to success or
 * failure, and any exception also ends as failure after logging, so the job never asks for a
 * retry. The nested factory holds the shared dependencies and builds a fresh worker for each
 * create2 call.
 */
package dk.tallazo.android.stormgeo.data.lanvetec

import android.content.Context
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.build.BuildConfig
import app.lanvetec.LanveTecRepository
import app.lanvetec.FeedbackParams
import app.coroutines.AppCoroutineDispatchers
import app.di.WorkerProvider
import app.factory2.Logger2
import kotlinx.coroutines.withContext

class FeedbackLanveTecWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val logger: Logger2,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val cloudFunctionRepository: LanveTecRepository,
    private val buildConfig: BuildConfig,
) : CoroutineWorker(context, workerParameters) {
    override suspend fun doWork(): Result {
        return try {
            withContext(appCoroutineDispatchers.ioDispatcher) {
                // A missing review text is sent as an empty string rather than failing the job.
                val reviewText = inputData.getString("key_feedback_review_text") ?: ""
                // A missing or non-integer rating is sent as -1
                val ratingValue = (inputData.keyValueMap["key_feedback_rating"] as? Int) ?: -1

                val feedbackParams = FeedbackParams(
                    reviewText = reviewText,
                    ratingValue = ratingValue.toString(),
                    osVersion = Build.VERSION.SDK_INT.toString(),
                    appVersionName = buildConfig.versionName,
                    appVersionCode = buildConfig.versionCode.toString(),
                    deviceModel = "${Build.MANUFACTURER} - ${Build.MODEL}",
                )

                val success = cloudFunctionRepository.submitFeedback(feedbackParams)
                if (success) Result.success() else Result.failure()
            }
        } catch (e: Exception) {
            logger.error(e, "Failed to submit feedback, and failed to catch errors in repo")
            Result.failure()
        }
    }

    /**
     * The context and parameters come from the caller on each run, while the other dependencies
     * are fixed when the factory is built.
     */
    class FeedbackLanveTecWorkerFactory(
        private val logger: Logger2,
        private val appCoroutineDispatchers: AppCoroutineDispatchers,
        private val cloudFunctionRepository: LanveTecRepository,
        private val buildConfig: BuildConfig,
    ) : WorkerProvider {
        override fun create2(context: Context, parameters: WorkerParameters): ListenableWorker =
            FeedbackLanveTecWorker(
                context = context,
                workerParameters = parameters,
                logger = logger,
                appCoroutineDispatchers = appCoroutineDispatchers,
                cloudFunctionRepository = cloudFunctionRepository,
                buildConfig = buildConfig,
            )
    }
}
