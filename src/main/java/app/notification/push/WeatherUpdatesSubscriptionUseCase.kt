/*
 * Registers or refreshes this device's weather push subscription through the cloud function
 * repository. The work runs on the IO dispatcher. The device token comes from the params, or from
 * Firebase Messaging when the params have none. The notification time is converted to UTC and sent
 * as an HH:mm string. The repository's boolean result is stored in the settings flag
 * needsToUpdateTokenSubscription, so the flag records whether the subscription still needs
 * updating.
 */
package app.notification.push

import app.lanvetec.LanveTecRepository
import app.coroutines.AppCoroutineDispatchers
import app.domain.UseCase
import app.factory2.Logger2
import app.settings.SettingsStore
import app.settings.toForecastType
import com.google.firebase.messaging.FirebaseMessaging
import dk.tallazo.android.stormgeo.data.lanvetec.PushSubscriptionParams
import dk.tallazo.android.stormgeo.data.prefs.NotificationType
import java.time.OffsetDateTime
import java.time.OffsetTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class WeatherUpdatesSubscriptionUseCase(
    private val dispatchers: AppCoroutineDispatchers,
    private val logger: Logger2,
    private val firebaseMessaging: FirebaseMessaging,
    private val cloudFunctionRepository: LanveTecRepository,
    private val prefs: SettingsStore
) : UseCase<WeatherUpdatesSubscriptionUseCase.Params, Unit>() {

    companion object {
        /**
         * Uses a 24-hour pattern, so a time of 18:05 is formatted as "18:05" and not with an AM/PM
         * marker.
         */
        val TIME_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    }

    data class Params(
        val offsetTime: OffsetTime?,
        val notificationType: NotificationType,
        val notificationTokenTimestamp: OffsetDateTime,
        val notificationToken: String?
    )

    /**
     * If await() on the Firebase token task fails, its exception leaves this method before the
     * repository call, and the settings flag is left unchanged.
     */
    override suspend fun execute(params: Params) {
        withContext(dispatchers.ioDispatcher) {

            // Falls back to the current Firebase token when none was passed in
            val currentToken = params.notificationToken?.takeIf { it.isNotEmpty() } ?: firebaseMessaging.token.await()

            // A null offsetTime sends a null notification time. Otherwise the time is shifted to
            // the same instant in UTC, so 08:30+02:00 becomes "06:30".
            val pushParams = PushSubscriptionParams(
                deviceId = currentToken,
                timestamp = params.notificationTokenTimestamp.toString(),
                notificationType = params.notificationType.toForecastType,
                notificationTime = params.offsetTime?.withOffsetSameInstant(ZoneOffset.UTC)?.format(TIME_FORMATTER),
            )
            // Success clears the flag and logs the parameters that were sent, while a false result
            // sets the flag to true.
            if (cloudFunctionRepository.updatePushSubscription(pushParams)) {
                prefs.needsToUpdateTokenSubscription = false
                logger.log("Successfully updated push subscription with following data: $pushParams")
            } else {
                prefs.needsToUpdateTokenSubscription = true
            }
        }
    }
}
