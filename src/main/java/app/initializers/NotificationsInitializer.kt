/*
 * Prepares push notifications: on Android O and later it registers one channel per
 * NotificationChannelType, enables Firebase delivery metrics export, then runs token work on the
 * I/O dispatcher. That work resubscribes saved notification settings with the current token while
 * the needsToUpdateTokenSubscription flag is unset, then refreshes the token once its stored
 * timestamp is over a month old.
 */
package app.initializers

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.notifications.NotificationChannels
import app.settings.SettingsStore
import app.settings.isExtremeWeather
import app.coroutines.AppCoroutineDispatchers
import app.notification.push.WeatherUpdatesSubscriptionUseCase
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import java.time.OffsetDateTime

class NotificationsInitializer(
    private val notificationChannels: NotificationChannels,
    private val messaging: FirebaseMessaging,
    private val prefs: SettingsStore,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val subscriptionRepository: WeatherUpdatesSubscriptionUseCase
) : AppInitializer {

    override fun initialize(app: Application) {
        // Notification channels exist only from API 26 (O); on older versions this block is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val context = app.applicationContext
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
            if (notificationManager is NotificationManager) {
                val channels = ArrayList<NotificationChannel>()
                for (channelType in NotificationChannels.NotificationChannelType.values()) {
                    channels.add(channelType.asNotificationChannel(context))
                }
                notificationManager.createNotificationChannels(channels)
            }
        }
        messaging.setDeliveryMetricsExportToBigQuery(true)//enables firebase big query logging

        // The empty exception handler drops any failure in this coroutine, such as a failed token
        // fetch, so it cannot crash the app.
        CoroutineScope(appCoroutineDispatchers.ioDispatcher + CoroutineExceptionHandler { _, _ -> }).launch {
            if (!prefs.needsToUpdateTokenSubscription) {
                migrateOldUsers()
                // The flag is set only after migrateOldUsers returns, so a throwing migration
                // leaves it false and the migration runs again on the next initialize.
                prefs.needsToUpdateTokenSubscription = true
            }

            // the token is fetched again once it is older than a month
            val existingTokenTimestamp = prefs.notificationTokenTimestamp
            val now = OffsetDateTime.now()
            // A timestamp one month and one day old gives a plusMonths(1) value before now and
            // triggers a fetch; one two weeks old does not.
            if (existingTokenTimestamp.plusMonths(1).isBefore(now)) {
                prefs.notificationTokenTimestamp = now
                // The timestamp is saved before the fetch, so a failed fetch still defers the next
                // attempt by a month.
                messaging.token.await()
            }
        }
    }

    /**
     * Sends the current token to the server again for every enabled notification setting
     * that is not an extreme weather one and has a time point.
     */
    private suspend fun migrateOldUsers() {
        val oldToken = messaging.token.await()
        val newTokenTimestamp = OffsetDateTime.now()
        // The same timestamp is stored and sent as notificationTokenTimestamp with every subscription
        // below.
        prefs.notificationTokenTimestamp = newTokenTimestamp

        // Settings without a timePoint are skipped by return@forEach, which ends only the current
        // lambda call, like continue.
        prefs.userNotificationSettings.entries
            .filter { !it.key.isExtremeWeather && it.value.enabled }
            .forEach { (notificationType, setting) ->
                val timePoint = setting.timePoint ?: return@forEach
                subscriptionRepository.execute(
                    WeatherUpdatesSubscriptionUseCase.Params(
                        notificationType = notificationType,
                        offsetTime = timePoint,
                        notificationTokenTimestamp = newTokenTimestamp,
                        notificationToken = oldToken
                    )
                )
            }
    }
}
