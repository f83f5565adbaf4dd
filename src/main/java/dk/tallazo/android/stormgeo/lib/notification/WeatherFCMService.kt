/*
 * Receives Firebase push messages and token refreshes for weather notifications. A push whose
 * notificationType matches MESSAGE is shown directly as a notification. Any other push schedules
 * one network-bound NotificationDataWorker for each matching enabled non-extreme-weather setting,
 * passing it the place id, the setting key and the geolocation flag. A new token is stored with a
 * timestamp and re-sent once for each enabled setting. All collaborators are lateinit fields
 * filled in onCreate, which the service lifecycle runs before either callback.
 */
package dk.tallazo.android.stormgeo.lib.notification

import app.analytics2.Analytics
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.coroutines.AppCoroutineDispatchers
import app.di.AppComponent2
import dk.tallazo.android.stormgeo.data.lanvetec.PushSubscriptionParams
import app.nav.Router as WeatherFCMServiceComponentProvider
import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.factory2.Logger2
import app.notifications.NotificationChannels
import app.notifications.NotificationHelper
import providers.toNotificationProvider
import app.notification.push.WeatherUpdatesSubscriptionUseCase
import app.settings.SettingsStore
import app.settings.isExtremeWeather
import app.settings.toForecastType

/**
 * Shared tag for every worker request built here, and also the prefix of each unique work name.
 */
private const val NOTIFICATION_DATA_WORKER_TAG = "notification_data_worker"

class WeatherFCMService : FirebaseMessagingService() {
    lateinit var prefs: SettingsStore
    lateinit var logger: Logger2
    lateinit var workManager: WorkManager
    lateinit var subscriptionUseCase: WeatherUpdatesSubscriptionUseCase
    lateinit var appCoroutineDispatchers: AppCoroutineDispatchers
    lateinit var notificationProvider: NotificationHelper
    lateinit var analytics: Analytics

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A push without a timestamp is still logged and tracked, with the value falling back to
        // empty.
        val timestamp = remoteMessage.data["timestamp"] ?: ""
        // Matches the raw notificationType string against each enum value. A missing or unknown
        // string yields null, which is not MESSAGE and so takes the worker branch below.
        val notificationType =
            PushSubscriptionParams.NotificationType.values().firstOrNull {
                it.value == remoteMessage.data["notificationType"]
            }
        logger.log("Received a push message, timestamp: $timestamp")
        logger.log("Push contained the following data: ${remoteMessage.data}")
        logger.log("Push contained the following notification: ${remoteMessage.notification}")
        // For an unmatched type, toString() on the null value records the literal text null.
        analytics.trackEvent(
            event = Analytics.EventName.NOTIFICATION_RECEIVED,
            Analytics.EventParam.TIMESTAMP to timestamp,
            Analytics.EventParam.NOTIFICATION_TYPE to notificationType.toString(),
        )
        // MESSAGE pushes show their own notification payload, and no work is scheduled for them.
        if (notificationType == PushSubscriptionParams.NotificationType.MESSAGE) {
            remoteMessage.notification?.let { notification ->
                val title = notification.title ?: return@let
                val body = notification.body ?: return@let
                notificationProvider.showNotification(
                    ctx = this@WeatherFCMService,
                    title = title,
                    messageBody = body,
                    notificationChannelType = NotificationChannels.NotificationChannelType.MESSAGE,
                )
            }
        } else {
            // Keeps non-extreme-weather settings whose forecast type equals this push's type. With
            // a null notificationType, a key matches only if its toForecastType is also null.
            val dailies =
                prefs.userNotificationSettings.filterKeys {
                    !it.isExtremeWeather && it.toForecastType == notificationType
                }

            dailies.forEach { (key, value) ->
                if (value.enabled && key.isExtremeWeather.not()) {
                    // A setting without a place id is skipped, and the loop continues with the
                    // remaining settings.
                    val placeId = value.placeId ?: return@forEach
                    val geolocation = value.isGeoLocation
                    // Input data for NotificationDataWorker: the place id, the setting key as
                    // text, and whether the place is the device location.
                    val data =
                        workDataOf(
                            "key_location_id" to placeId,
                            "key_type_id" to key.toString(),
                            "key_is_geolocation" to geolocation,
                        )
                    // The worker runs only while a network connection is available.
                    val constraints =
                        Constraints.Builder()
                            .apply {
                                setRequiredNetworkType(NetworkType.CONNECTED)
                            }.build()

                    // Linear backoff with a 30 second base: each retry the worker requests waits
                    // 30, 60, 90 seconds and so on.
                    val notificationDataWorkRequest =
                        OneTimeWorkRequest.Builder(NotificationDataWorker::class.java)
                            .setConstraints(constraints)
                            .setBackoffCriteria(
                                BackoffPolicy.LINEAR,
                                30,
                                TimeUnit.SECONDS,
                            )
                            .addTag(NOTIFICATION_DATA_WORKER_TAG)
                            .setInputData(data)
                            .build()

                    // The unique name joins tag, key name and place id, so key X at place 42 gives
                    // notification_data_workerX42. REPLACE cancels any still-pending job for the
                    // same pair, so repeated pushes keep only the newest.
                    workManager.enqueueUniqueWork(
                        "$NOTIFICATION_DATA_WORKER_TAG${key.name}$placeId",
                        ExistingWorkPolicy.REPLACE,
                        listOf(notificationDataWorkRequest),
                    )
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        logger.log("onNewToken: $token")
        // Runs on the IO dispatcher in a scope of its own, so the subscription calls do not block
        // the callback thread.
        CoroutineScope(appCoroutineDispatchers.ioDispatcher).launch {
            val token = token
            val timestamp = OffsetDateTime.now()
            // This one timestamp is both stored and sent with every subscription below, so all of
            // them record the same moment.
            prefs.notificationTokenTimestamp = timestamp
            // Collects enabled, non-extreme-weather settings that have a timePoint. Settings
            // without one are left out, because each subscription call needs it.
            val notificationEnabledAndWeatherAt =
                prefs.userNotificationSettings
                    .filter { it.key.isExtremeWeather.not() }
                    .filter { it.value.enabled }
                    .mapNotNull { (key, value) ->
                        val timePoint = value.timePoint ?: return@mapNotNull null
                        key to timePoint
                    }
            notificationEnabledAndWeatherAt.forEach { (type, timePoint) ->
                logger.log("onNewToken Updating $type with the new token")
                // Makes one subscription call per setting with the new token, running them one
                // after another inside this coroutine.
                subscriptionUseCase.execute(
                    WeatherUpdatesSubscriptionUseCase.Params(
                        timePoint,
                        type,
                        timestamp,
                        token,
                    ),
                )
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // applicationContext must implement the aliased router type, and its route must be an
        // AppComponent2.ServiceBinding, or these casts throw and the service fails to start.
        val component =
            ((applicationContext as WeatherFCMServiceComponentProvider)
                .route as AppComponent2.ServiceBinding)
                .appComponent
        // Every lateinit field is assigned here. Both callbacks read these fields, so each
        // assignment must stay in place.
        prefs = component.remoteConfigClientProvider.get()
        logger = component.loggerProviderCached.get()
        workManager = component.workScheduler
        subscriptionUseCase = component.createLocationRepository()
        appCoroutineDispatchers = component.dispatchers
        notificationProvider = component.appConfig.toNotificationProvider()
        analytics = component.analytics
    }
}
