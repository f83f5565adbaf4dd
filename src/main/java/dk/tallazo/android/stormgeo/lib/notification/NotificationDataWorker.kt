/*
 * Prepares a forecast notification for one place and notification type, then schedules
 * NotificationWorker to show it at the user's configured time. doWork validates the input keys,
 * switches to the IO dispatcher and calls enqueueNotification. enqueueNotification finds the
 * place, either from stored locations or from the device position, then loads the forecast, builds
 * the title and body, and enqueues the next worker with a computed delay. IllegalArgumentException
 * marks problems that a retry cannot solve, so the work ends as failed; any other exception asks
 * WorkManager to retry. The keys written for the next worker must match the ones
 * NotificationWorker reads.
 */
package dk.tallazo.android.stormgeo.lib.notification

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.notification.push.NotificationContentBuilder
import app.location2.LocationsDao
import app.di.WorkerProvider
import app.coroutines.AppCoroutineDispatchers
import dk.tallazo.android.stormgeo.data.prefs.NotificationType
import forecast.ForecastRepository
import java.time.LocalDate
import java.time.OffsetTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext
import app.location3.LocationProvider
import app.factory2.Logger2
import app.model.Location as Location2
import no.tv2.android.lib.commontoolkit.extensions.withBoth
import app.factory.LocationSearchRepository
import app.settings.SettingsStore
import app.settings.isExtremeWeather

/**
 * Instances come from the nested Factory, which supplies the repositories, WorkManager and
 * settings that enqueueNotification reads through the worker reference.
 */
@Suppress("BlockingMethodInNonBlockingContext")
class NotificationDataWorker(
    val context: Context,
    workerParameters: WorkerParameters,
    private val forecastRepository: ForecastRepository,
    private val logger: Logger2,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val locationsDao: LocationsDao,
    private val locationSearchRepository: LocationSearchRepository,
    private val locationRepository: LocationProvider,
    private val workManager: WorkManager,
    private val prefs: SettingsStore
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        // A missing key yields -1, which the check below rejects.
        val locationId = inputData.getLong("key_location_id", -1L)
        val typeId = inputData.getString("key_type_id")?.let { NotificationType.fromString(it) }
        // Reading the raw map with a safe cast turns both an absent key and a non-Boolean value
        // into false.
        val isGeoLocation =
            inputData.keyValueMap["key_is_geolocation"] as? Boolean ?: false

        // Fail-fast on known non-retriable errors
        if (locationId == -1L ||
            typeId == null ||
            typeId.isExtremeWeather
        ) return Result.failure()

        logger.info("NotificationDataWorker started, locationId: $locationId, notificationType: ${typeId.name}")
        return try {
            // Exceptions thrown inside withContext propagate out to the catch blocks below.
            withContext(appCoroutineDispatchers.ioDispatcher) {
                enqueueNotification(
                    this@NotificationDataWorker,
                    locationId,
                    typeId,
                    isGeoLocation
                )
            }
            return Result.success()
        } catch (e: IllegalArgumentException) {
            // A non-retriable exception occured
            logger.error(e, "Fatal problems, cant continue with worker.")
            // enqueueNotification throws this when a stored place has vanished or no time point is
            // configured, so a retry would fail the same way.
            Result.failure()
        } catch (e: Exception) {
            logger.error(e, "Failed to generate and display a notification")
            // Everything else counts as transient and is rescheduled with WorkManager's backoff.
            // That includes the IllegalStateException that error() throws when the content can't
            // be built.
            Result.retry()
        }
    }

    companion object {
        /**
         * The steps run in order: resolve the place, load the forecast, build the text, read the
         * time point, then enqueue. Any throw before the last step leaves the previously scheduled
         * work for this type and place untouched.
         */
        suspend fun enqueueNotification(
            worker: NotificationDataWorker,
            locationId: Long,
            typeId: NotificationType,
            isGeoLocation: Boolean
        ) {

            val locationEntity: Location2? =
                if (!isGeoLocation) {
                    worker.locationsDao.findById(locationId)
                } else {
                    // A null result here does not fail the work, unlike the stored-place case
                    // checked below.
                    worker.fetchGeoLocation()
                }
            // A stored place that is gone will not come back, so the work fails instead of retrying
            if (!isGeoLocation && locationEntity == null) throw IllegalArgumentException("Stored location $locationId not found")

            // Need data to construct a message content
            val forecastDate = when (typeId) {
                // TODAY uses today's forecast, and every other type gets tomorrow's.
                NotificationType.TODAY -> LocalDate.now()
                else -> LocalDate.now().plusDays(1)
            }

            // The input locationId is used as the place key only when no entity was resolved,
            // which can only happen in the geolocation case because of the check above.
            val forecastEntity = worker
                .forecastRepository
                .pushForecastByPlace((locationEntity?.id ?: locationId).toString(), forecastDate)

            // Fail-fast on known missing data
            val (title, body) = withBoth(
                locationEntity,
                forecastEntity,
                NotificationContentBuilder(worker, typeId)
            ) ?: error("Missing necessary data to build title and body for notification payload")

            // Without a configured time point for this type the notification can't be scheduled
            val timePoint = worker
                .prefs
                .userNotificationSettings[typeId]
                ?.timePoint
                ?: throw IllegalArgumentException("Notification delay time couldnt be calculcated")

            // Counts seconds from now to the configured time point; at 07:00 with a time point of
            // 08:30, this gives 5400.
            val delay = OffsetTime.now().until(timePoint, ChronoUnit.SECONDS)
            // Only TOMORROW moves this date to tomorrow, while forecastDate moves for every type
            // other than TODAY.
            val pertainingDate = LocalDate
                .now()
                .plusDays(if (typeId == NotificationType.TOMORROW) 1 else 0)
                .toString()

            // Now that we have all data / conditions setup register next stage worker
            val outputData = workDataOf(
                "key_notification_title" to title,
                "key_notification_body" to body,
                "key_notification_pertaining_date" to pertainingDate,
                "key_location_id" to (locationEntity?.id ?: locationId),
                "key_type_id" to typeId.toString()
            )

            // Build work data request
            val notificationWorkRequest = OneTimeWorkRequestBuilder<NotificationWorker>()
                .setInitialDelay(delay, TimeUnit.SECONDS)
                .addTag("notification_worker")
                .setInputData(outputData)
                .build()

            // Unique work data id generated by combining the notification type name and the place id
            val workDataId = "${typeId.name}$locationId"
            // REPLACE cancels a still-pending request with the same name, such as TODAY42 for
            // TODAY and place 42. A rerun therefore reschedules that notification rather than
            // adding a second one.
            worker.workManager.enqueueUniqueWork(
                workDataId,
                ExistingWorkPolicy.REPLACE,
                notificationWorkRequest
            )
        }
    }

    /**
     * Returns null when location is off, permission is missing, or no position can be obtained;
     * otherwise it returns whatever place the search finds.
     */
    private suspend fun fetchGeoLocation(): Location2? {
        // fail fast impossible to lookup location based on geolocation
        if (!locationRepository.isLocationEnabled() ||
            !locationRepository.hasLocationPermission()
        ) return null

        // Uses the cached last position and asks for a current one only when none is cached.
        val (lat, lon) = locationRepository.getLastLocation()
            ?: locationRepository.getCurrentLocation()
        ?: return null

        return locationSearchRepository.searchByLatLng(lat, lon)
    }

    class Factory(
        private val forecastRepository: ForecastRepository,
        private val logger: Logger2,
        private val appCoroutineDispatchers: AppCoroutineDispatchers,
        private val locationsDao: LocationsDao,
        private val locationSearchRepository: LocationSearchRepository,
        private val locationRepository: LocationProvider,
        private val workManager: WorkManager,
        private val prefs: SettingsStore

    ) : WorkerProvider {
        /**
         * Builds a new worker for each run, passing in the dependencies held by this factory.
         */
        override fun create2(context: Context, parameters: WorkerParameters): ListenableWorker =
            NotificationDataWorker(
                context,
                parameters,
                forecastRepository,
                logger,
                appCoroutineDispatchers,
                locationsDao,
                locationSearchRepository,
                locationRepository,
                workManager,
                prefs
            )
    }
}
