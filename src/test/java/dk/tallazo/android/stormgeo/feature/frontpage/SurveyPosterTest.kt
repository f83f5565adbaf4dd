/*
 * Runs the front page in an onboarded app with Oslo saved until the survey poster appears, then
 * taps Take part. The preferences, the saved place and the fetched remote config are set up before
 * the activity is built. After the tap the test checks for a name entry stored under the survey
 * URL and for a VIEW intent that carries the same URL.
 */
package dk.tallazo.android.stormgeo.feature.frontpage

import android.content.Context
import android.content.Intent
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.config4.ConfigKey
import app.model.FavoriteLocationEntry
import app.model.Location
import app.settings.SharedSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dk.tallazo.android.stormgeo.NavHostActivity
import injection.getAppComponent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import screens.Screens
import stubs.weather.WeatherBackend

/**
 * The survey poster on the front page, shown while the stand-in's remote config turns it on
 * (show_user_survey_banner, user_survey_url) and the survey was not answered.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SurveyPosterTest {

    companion object {
        /** Runs this class's static set-up (the stand-in and its URL) before Robolectric builds the app. */
        @org.junit.BeforeClass @JvmStatic fun standInBeforeTheApp() = Unit

        val backend = WeatherBackend(0).also { System.setProperty(FirebaseRemoteConfig.URL_SETTING, it.start()) }
    }

    @Test
    fun takingPartStoresTheEntryAndOpensTheSurvey() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("${app.packageName}_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean(SharedSettings.KEY_ONBOARDING_COMPLETED, true).commit()
        val db = getAppComponent(app).roomDatabaseProvider.get()
        runBlocking {
            db.getLocationDao().insert(Location(3143244, "Oslo"))
            db.getWeatherDao().insert(FavoriteLocationEntry(0, 3143244, 0))
        }
        // Fetching and activating before the launch means the poster flag and the survey URL are
        // already active when the front page first reads them.
        val fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate()
        Screens.idleUntil { fetch.isComplete }
        // The front page's animations loop; with frames paused the looper can go idle.
        ShadowChoreographer.setPaused(true)
        val controller = Robolectric.buildActivity(NavHostActivity::class.java).setup()
        val activity = controller.get()
        val root = activity.window.decorView
        // The insets are dispatched again on each idle pass until the poster shows, since the
        // front page lays itself out below the status bar.
        val statusBar = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 24, 0, 0)).build()
        Screens.idleUntil { ViewCompat.dispatchApplyWindowInsets(root, statusBar); "Help us improve" in Screens.texts(root) }
        assertTrue(Screens.texts(root).toString(), "Help us improve" in Screens.texts(root))

        Screens.click(root, "Take part")
        Screens.idleUntil { "Help us improve" !in Screens.texts(root) }
        val url = backend.remoteConfig.getValue(ConfigKey.USER_SURVEY_URL.value)
        assertTrue(runBlocking { getAppComponent(app).nameDao.existsByName(url) })
        // Robolectric records the intents the activity started, and the next one must be the VIEW
        // intent for the survey.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(url, started.dataString)
        assertFalse("Help us improve" in Screens.texts(root))
        // Destroyed, so no Compose work is left pending for the next test class.
        controller.pause().stop().destroy()
        Screens.idle()
    }
}
