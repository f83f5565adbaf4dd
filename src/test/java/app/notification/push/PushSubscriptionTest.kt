/*
 * Runs WeatherUpdatesSubscriptionUseCase against a local functions backend, using a default
 * Firebase app and real SharedSettings. It checks the parameters the pushSubscriptionFunc call
 * carries and that the needs-update flag is cleared afterwards.
 */
package app.notification.push

import app.build.AppBuildConfig
import app.config4.logger
import app.config4.onMainLooper
import app.coroutines.AppCoroutineDispatchers
import app.lanvetec.FirebaseLanveTecRepository
import app.settings.SharedSettings
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.messaging.FirebaseMessaging
import dk.tallazo.android.stormgeo.data.prefs.NotificationType
import java.time.OffsetDateTime
import java.time.OffsetTime
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.weather.WeatherBackend

/** The subscription reaches the function under the names PushSubscriptionParams declares. */
@RunWith(RobolectricTestRunner::class)
class PushSubscriptionTest {
    private val backend = WeatherBackend().also { System.setProperty(FirebaseFunctions.URL_SETTING, it.start()) }

    @After
    fun stop() = backend.stop()

    @Test
    fun subscriptionIsSentAndTheFlagCleared() {
        val app = RuntimeEnvironment.getApplication()
        // The default Firebase app is created only when absent, because
        // FirebaseMessaging.getInstance needs it and a second initializeApp of the default name
        // would throw.
        if (FirebaseApp.getApps(app).none { it.name == FirebaseApp.DEFAULT_APP_NAME }) FirebaseApp.initializeApp(app,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("stand-in").setApiKey("key").setGcmSenderId("1").build())
        // The flag starts true so the test can see the use case clear it.
        val prefs = SharedSettings(app, AppBuildConfig(), Json).apply { needsToUpdateTokenSubscription = true }
        val useCase = WeatherUpdatesSubscriptionUseCase(AppCoroutineDispatchers(), logger(), FirebaseMessaging.getInstance(),
            FirebaseLanveTecRepository(logger(), FirebaseFunctions.getInstance()), prefs)
        val stamp = OffsetDateTime.parse("2026-12-15T08:00+01:00")

        // A notification time of 07:30 at +01:00 is expected in the call as "06:30", matching its
        // UTC time, and the token passed in goes out as deviceId.
        onMainLooper { useCase.execute(WeatherUpdatesSubscriptionUseCase.Params(OffsetTime.parse("07:30+01:00"), NotificationType.TODAY, stamp, "token-1")) }

        // Parameters are sorted by key before comparing, so the order the use case adds them in
        // does not matter.
        assertEquals(
            listOf("pushSubscriptionFunc" to mapOf("deviceId" to "token-1", "notificationTime" to "06:30",
                "notificationType" to "forecast-today", "platform" to "Android", "timestamp" to stamp.toString())),
            backend.calls.map { (name, params) -> name to params.toSortedMap() },
        )
        assertFalse(prefs.needsToUpdateTokenSubscription)
    }
}
