/*
 * Drives the app's Firebase Messaging service with hand-built push messages under Robolectric and
 * follows the WorkManager work each one starts, against a WeatherBackend server whose URL is put
 * into the Remote Config and Functions system properties. setUp resets the backend's recorded
 * calls, loads Remote Config, stores Oslo in the Room database and marks the network as validated
 * internet, so the work's network constraint can be met. Forecast pushes go through unique data
 * work named by type and place, then to a posted notification whose content intent is inspected.
 * Message pushes are posted straight away, a new token leads to one subscription call to the
 * backend, and disabled or non-forecast settings start no work.
 */
package dk.tallazo.android.stormgeo.lib.notification

import android.Manifest
import android.app.NotificationManager
import android.location.Location as Fix
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.model.Location
import app.settings.SharedSettings
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dk.tallazo.android.stormgeo.NavHostActivity
import dk.tallazo.android.stormgeo.WeatherApplication
import dk.tallazo.android.stormgeo.data.prefs.NotificationType
import dk.tallazo.android.stormgeo.data.prefs.UserNotificationSetting
import injection.getAppComponent
import java.time.LocalDate
import java.time.OffsetTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import screens.Screens
import stubs.weather.WeatherBackend

/**
 * Push messages as Firebase Messaging delivers them to the app's service, and the work they start:
 * the data worker fetches the place's forecast from the weather stand-in and hands the text to the
 * notification worker, which posts the notification that opens the front page.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    companion object {
        /** Runs this class's static set-up (the stand-in and its URL) before Robolectric builds the app. */
        @org.junit.BeforeClass @JvmStatic fun standInBeforeTheApp() = Unit

        val backend = WeatherBackend(0)
        const val OSLO = 3143244L

        /**
         * Runs once, when the companion is first initialised, so every test in the class shares
         * this one backend and URL; that sharing is why setUp clears its recorded calls.
         */
        init {
            val url = backend.start()
            System.setProperty(FirebaseRemoteConfig.URL_SETTING, url)
            System.setProperty(FirebaseFunctions.URL_SETTING, url)
        }
    }

    private val app = RuntimeEnvironment.getApplication() as WeatherApplication
    private val prefs get() = getAppComponent(app).settingsStore
    /**
     * A getter, so each read asks the shadow NotificationManager again; awaitWork's condition
     * therefore sees notifications posted after the test started.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun setUp() {
        // The backend outlives each test, so calls from an earlier test would otherwise break the
        // single() check in the token test.
        backend.calls.clear()
        // The app runs in its own (default) process, where WorkManager runs work right away.
        ShadowApplication.setProcessName(app.packageName)
        app.applicationInfo.processName = app.packageName
        // Remote Config is fetched from the backend and activated before any push is sent;
        // idleUntil keeps the main looper running until the fetch task completes.
        val fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate()
        Screens.idleUntil { fetch.isComplete }
        // The data work looks the place up in the database; the test with Bergen's id relies on
        // Bergen never being inserted here.
        runBlocking { getAppComponent(app).roomDatabaseProvider.get().getLocationDao().insert(Location(OSLO, "Oslo")) }
        // The device is online (validated internet), as the work's network constraint asks.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        // The capabilities are attached to the current active network, the one the work's
        // constraint check sees.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Waits in real time (the workers run on WorkManager's threads) until [done] holds. */
    private fun awaitWork(done: () -> Boolean) {
        // The loop gives up after 20 seconds without failing, so a timeout shows up as the
        // assertion that follows.
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) Screens.idle(1)
    }

    private fun service() = Robolectric.buildService(WeatherFCMService::class.java).create().get()

    /**
     * Each pair becomes a string extra in the Bundle the RemoteMessage wraps; if a key repeats,
     * the later value replaces the earlier one.
     */
    private fun push(vararg data: Pair<String, String>) = RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } })

    @Test
    fun newTokenRenewsTheEnabledForecastSubscriptions() {
        prefs.userNotificationSettings = mapOf(
            NotificationType.TODAY to UserNotificationSetting(true, OSLO, timePoint = OffsetTime.parse("07:30+01:00")),
            NotificationType.EXTREME_WEATHER to UserNotificationSetting(true, OSLO),
        )
        // The token goes through the service as Firebase would deliver it; the subscription call
        // happens on WorkManager's threads, so the test waits for the backend to record it.
        service().onNewToken("token-2")
        awaitWork { backend.calls.isNotEmpty() }
        Screens.idle()

        // single() also checks that the enabled extreme-weather setting makes no call of its own.
        val (name, params) = backend.calls.single()
        assertEquals("pushSubscriptionFunc", name)
        assertEquals("token-2", params["deviceId"])
        assertEquals("forecast-today", params["notificationType"])
        // The time is sent in UTC: the setting's 07:30 at +01:00 becomes 06:30.
        assertEquals("06:30", params["notificationTime"])
        // The stored token timestamp must equal the one sent, so it is saved before the call is
        // made.
        assertEquals(prefs.notificationTokenTimestamp.toString(), params["timestamp"])
    }

    @Test
    fun forecastPushRunsTheDataWorkThenPostsTheNotificationThatOpensTheFrontPage() {
        // Due a minute ago, so the notification work runs at once.
        prefs.userNotificationSettings = mapOf(
            NotificationType.TODAY to UserNotificationSetting(true, OSLO, timePoint = OffsetTime.now().minusMinutes(1)),
        )
        service().onMessageReceived(push("notificationType" to "forecast-today", "timestamp" to "1"))
        val workManager = WorkManager.getInstance(app)
        awaitWork { notifications.isNotEmpty() }

        // The unique work name is the prefix, the type's name and the place id, here
        // notification_data_workerTODAY3143244.
        val dataWork = workManager.getWorkInfosForUniqueWork("notification_data_workerTODAY$OSLO").get().single()
        assertEquals(WorkInfo.State.SUCCEEDED, dataWork.state)
        val notification = shadowOf(notifications.single())
        assertEquals("Today's weather in Oslo", notification.contentTitle)
        // The glyph and precipitation, max / min temperature, then the wind.
        val lines = notification.contentText.toString().lines()
        assertEquals(3, lines.size)
        assertTrue(lines[1], Regex("\uD83C\uDF21-?\\d+° / -?\\d+°").matches(lines[1]))
        assertTrue(lines[2], Regex("\uD83C\uDF2C \\d+ m/s").matches(lines[2]))
        // The tap must open NavHostActivity with the place id, the type's name and today's date as
        // extras.
        val intent = shadowOf(notifications.single().contentIntent).savedIntent
        assertEquals(NavHostActivity::class.java.name, intent.component!!.className)
        assertEquals(OSLO, intent.getLongExtra("key_location_id", 0))
        assertEquals("TODAY", intent.getStringExtra("key_type_id"))
        assertEquals(LocalDate.now().toString(), intent.getStringExtra("key_forecast_date"))
    }

    @Test
    fun eachForecastNotificationOfAPlaceOpensItsOwnTypeAndDate() {
        val due = OffsetTime.now().minusMinutes(1)
        prefs.userNotificationSettings = mapOf(
            NotificationType.TODAY to UserNotificationSetting(true, OSLO, timePoint = due),
            NotificationType.TOMORROW to UserNotificationSetting(true, OSLO, timePoint = due),
        )
        // The second push is sent only after the first notification is posted, so the two runs
        // happen one after the other.
        service().onMessageReceived(push("notificationType" to "forecast-today", "timestamp" to "1"))
        awaitWork { notifications.size == 1 }
        service().onMessageReceived(push("notificationType" to "forecast-tomorrow", "timestamp" to "2"))
        awaitWork { notifications.size == 2 }

        // The earlier (today's) notification still opens today's forecast, not tomorrow's.
        val today = notifications.single { shadowOf(it).contentTitle == "Today's weather in Oslo" }
        // If both notifications carried the same intent extras, today's would read TOMORROW here;
        // the check needs each notification to keep its own.
        val intent = shadowOf(today.contentIntent).savedIntent
        assertEquals("TODAY", intent.getStringExtra("key_type_id"))
        assertEquals(LocalDate.now().toString(), intent.getStringExtra("key_forecast_date"))
    }

    @Test
    fun forecastPushForThePositionTellsThePositionsForecast() {
        // The setting keeps Oslo's id, and the device is in Bergen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Location permissions, an enabled GPS provider and a simulated fix are all set up so the
        // work can read a position.
        shadowOf(locationManager).simulateLocation(Fix(LocationManager.GPS_PROVIDER).apply { latitude = 60.39; longitude = 5.32 })
        prefs.userNotificationSettings = mapOf(
            NotificationType.TODAY to UserNotificationSetting(true, OSLO, isGeoLocation = true, timePoint = OffsetTime.now().minusMinutes(1)),
        )
        service().onMessageReceived(push("notificationType" to "forecast-today", "timestamp" to "1"))
        awaitWork { notifications.isNotEmpty() }

        val notification = shadowOf(notifications.single())
        // isGeoLocation makes the work use the device's position instead of the stored Oslo id.
        assertEquals("Today's weather in Bergen", notification.contentTitle)
        // Bergen's lowest temperatures are all at or above zero, Oslo's all below.
        val temperatures = notification.contentText.toString().lines()[1]
        assertFalse(temperatures, "-" in temperatures)
        // Its tap opens Bergen.
        assertEquals(3161732L, shadowOf(notifications.single().contentIntent).savedIntent.getLongExtra("key_location_id", 0))
    }

    @Test
    fun forecastPushForAStoredPlaceThatIsGoneFailsTheWorkAtOnce() {
        val gone = 3161732L // Bergen, never stored
        prefs.userNotificationSettings = mapOf(
            NotificationType.TODAY to UserNotificationSetting(true, gone, timePoint = OffsetTime.now().minusMinutes(1)),
        )
        service().onMessageReceived(push("notificationType" to "forecast-today", "timestamp" to "1"))
        val workManager = WorkManager.getInstance(app)
        // A lambda, so every call asks WorkManager again for the current state.
        val dataWork = { workManager.getWorkInfosForUniqueWork("notification_data_workerTODAY$gone").get().single() }
        // Done, or run once and waiting to be retried.
        awaitWork { dataWork().let { it.state.isFinished || it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount > 0 } }

        // The wait also accepts a pending retry so that case ends early, but only FAILED passes: a
        // missing place must fail the work with no retry.
        assertEquals(WorkInfo.State.FAILED, dataWork().state)
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun messagePushIsShownAsItCame() {
        // No awaitWork follows, so a message push is posted during onMessageReceived itself, with
        // title and body taken from the gcm.notification keys.
        service().onMessageReceived(push("notificationType" to "message", "gcm.n.e" to "1",
            "gcm.notification.title" to "Storm", "gcm.notification.body" to "Stay inside"))
        val notification = notifications.single()
        assertEquals("Storm", shadowOf(notification).contentTitle)
        assertEquals("Stay inside", shadowOf(notification).contentText)
        assertEquals(app.getString(dk.tallazo.android.stormgeo.R.string.message_notification_channel_id), notification.channelId)
    }

    @Test
    fun extremeWeatherSettingIsLeftOutOfForecastPushes() {
        prefs.userNotificationSettings = mapOf(
            NotificationType.EXTREME_WEATHER to UserNotificationSetting(true, OSLO),
            NotificationType.TOMORROW to UserNotificationSetting(false, OSLO),
        )
        // The push has no timestamp; TOMORROW is disabled and the extreme-weather setting is not a
        // forecast type, so no data work may be queued.
        service().onMessageReceived(push("notificationType" to "forecast-tomorrow"))
        // Idling the main looper gives any enqueue a chance to happen before the empty checks.
        Screens.idle()
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag("notification_data_worker").get().isEmpty())
        assertTrue(notifications.isEmpty())
    }
}
