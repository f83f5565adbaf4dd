/*
 * Shows the notification prepared by NotificationDataWorker, reading the title, body, date, place
 * and type from its input. Any missing or blank value, or a date that fails to parse, ends the
 * work as failed with no retry. createContentIntent builds the tap target that opens
 * NavHostActivity with the place, type and date. If it throws ClassNotFoundException, the error is
 * logged and the notification is posted without that intent.
 */
package dk.tallazo.android.stormgeo.lib.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.di.WorkerProvider
import dk.tallazo.android.stormgeo.NavHostActivity
import dk.tallazo.android.stormgeo.data.prefs.NotificationType
import java.time.LocalDate
import java.time.format.DateTimeParseException
import app.factory2.Logger2
import app.notifications.NotificationChannels
import app.notifications.NotificationHelper

class NotificationWorker(
    private val context: Context,
    workerParameters: WorkerParameters,
    private val logger: Logger2,
    private val notificationProvider: NotificationHelper,
) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        val locationId = inputData.getLong("key_location_id", -1L)
        val typeId = inputData.getString("key_type_id")?.let { NotificationType.fromString(it) }
        val title = inputData.getString("key_notification_title")
        val body = inputData.getString("key_notification_body")
        // NotificationDataWorker writes this as LocalDate.toString(), which is the ISO form that
        // LocalDate.parse expects.
        val pertainingDate = inputData.getString("key_notification_pertaining_date")

        // Final junction of worker chain, we fail on any null or blank args (should not happen)
        if (locationId == -1L ||
            typeId == null ||
            title.isNullOrBlank() ||
            body.isNullOrBlank() ||
            pertainingDate.isNullOrBlank()
        ) return Result.failure()

        // Nullable: the notification is still shown without a content intent
        val pendingIntent = try {
            val forecastDate = try {
                LocalDate.parse(pertainingDate)
            } catch (e: DateTimeParseException) {
                // This return leaves doWork directly from inside the try expression, so an
                // unparseable date fails the work instead of yielding a null intent.
                return Result.failure()
            }

            createContentIntent(locationId, typeId, forecastDate)
        } catch (e: ClassNotFoundException) {
            logger.error(e, "Failed to get main activity via reflection, but will display notification")
            null
        }

        // The id uses the same type-plus-place string as the PendingIntent request code, for
        // example "TODAY42".hashCode(), so both values are stable for a given type and place.
        notificationProvider.showNotification(
            ctx = context,
            title = title,
            messageBody = body,
            notificationChannelType = NotificationChannels.NotificationChannelType.DEFAULT,
            notificationId = "${typeId.name}$locationId".hashCode(),
            pendingIntent = pendingIntent
        )

        return Result.success()
    }

    /**
     * Packs the place id, type name and ISO date as extras for NavHostActivity to read.
     */
    private fun createContentIntent(
        location: Long,
        typeId: NotificationType,
        forecastScreenDate: LocalDate
    ): PendingIntent {

        val notificationIntent =
            Intent(context, NavHostActivity::class.java).apply {
                // When an instance of NavHostActivity already exists in the task, CLEAR_TOP closes
                // the activities above it.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("key_location_id", location)
                putExtra("key_type_id", typeId.name)
                putExtra("key_forecast_date", forecastScreenDate.toString())
                // PendingIntent matching ignores extras. A per-location action and a per-type
                // request code keep one PendingIntent per type and location, and
                // FLAG_UPDATE_CURRENT refreshes its extras.
                action = location.toString()
            }

        // FLAG_IMMUTABLE stops the receiving app from changing the intent, and a mutability flag
        // must be given when targeting Android 12 or later. FLAG_UPDATE_CURRENT lets a later call
        // with the same request code and action replace the stored extras.
        return PendingIntent.getActivity(
            context,
            "${typeId.name}$location".hashCode(),
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    class Factory(
        private val logger: Logger2,
        private val notificationProvider: NotificationHelper
    ) : WorkerProvider {
        /**
         * Creates a worker for each run, using the logger and notification helper held by this
         * factory.
         */
        override fun create2(context: Context, parameters: WorkerParameters): ListenableWorker =
            NotificationWorker(
                context,
                parameters,
                logger,
                notificationProvider
            )
    }
}
