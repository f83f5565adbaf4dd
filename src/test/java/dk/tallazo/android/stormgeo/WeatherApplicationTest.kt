/*
 * These tests check what WeatherApplication sets up when it starts and how it drives its SDK
 * session. NightApplication stores the night theme before the normal start runs, and the
 * companion's init points remote config and functions at a WeatherBackend before Robolectric
 * builds the app. The second test swaps sdkSession for a recorder, then moves NavHostActivity
 * between background and foreground.
 */
package dk.tallazo.android.stormgeo

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import java.time.Duration
import sdk.libraries.LibraryAccess
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.weather.WeatherBackend

@RunWith(RobolectricTestRunner::class)
@Config(application = WeatherApplicationTest.NightApplication::class)
class WeatherApplicationTest {

    /** The app as the manifest names it, with the night theme stored before it starts. */
    class NightApplication : WeatherApplication() {
        /**
         * The preference is written before super.onCreate, so WeatherApplication's own start finds
         * the stored theme.
         */
        override fun onCreate() {
            // commit writes synchronously, so the value is on disk before super.onCreate reads it.
            getSharedPreferences("dk.tallazo.android.stormgeo_prefs", Context.MODE_PRIVATE).edit()
                .putString("pref_key_user_theme_settings", "night").commit()
            super.onCreate()
        }
    }

    companion object {
        /** Runs this class's static set-up (the stand-in and its URL) before Robolectric builds the app. */
        @org.junit.BeforeClass @JvmStatic fun standInBeforeTheApp() = Unit

        init {
            val backend = WeatherBackend(0).start()
            // Both Firebase services are pointed at the same backend URL.
            System.setProperty("firebase.remoteconfig.url", backend)
            System.setProperty("firebase.functions.url", backend)
        }
    }

    @Test
    fun theAppStartsWithItsStoredThemeItsChannelsAndItsWorkerFactory() {
        val app = RuntimeEnvironment.getApplication() as WeatherApplication
        // MODE_NIGHT_YES shows that the stored "night" value was applied.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val channels = app.getSystemService(NotificationManager::class.java)!!.notificationChannels.map { it.id }
        // containsAll is used, so channels beyond these three do not fail the test.
        assertTrue(channels.containsAll(listOf("weather_forecast", "extreme_weather", "message")))
        // assertSame requires the very factory instance the app holds, not merely an equal one.
        assertSame(app.workFactory, WorkManager.getInstance(app).configuration.workerFactory)
    }

    @Test
    fun eachBackgroundAndReturnReachTheSdkSession() {
        val app = RuntimeEnvironment.getApplication() as WeatherApplication
        val calls = mutableListOf<String>()
        // Records what the app asks of its SDK session.
        app.sdkSession = object : LibraryAccess {
            override fun <SdkLibraryApi : app.library.SdkLibraryApi> getLibrary(libraryClass: Class<SdkLibraryApi>): SdkLibraryApi? = null
            override fun start() { calls += "start" }
            override fun stop() { calls += "stop" }
        }
        val controller = Robolectric.buildActivity(NavHostActivity::class.java).setup()
        repeat(2) {
            controller.pause().stop()
            // Idling a second after each transition lets any posted or delayed work reach the
            // session before the next step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            controller.restart().resume()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        // Worked trace: setup records one start, and each of the two rounds adds a stop and a
        // start, giving 1 + 2×2 = 5 entries.
        assertEquals(listOf("start", "stop", "start", "stop", "start"), calls)
        controller.pause().stop().destroy()
    }
}
