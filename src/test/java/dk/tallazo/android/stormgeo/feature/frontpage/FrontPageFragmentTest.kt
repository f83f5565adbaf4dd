package dk.tallazo.android.stormgeo.feature.frontpage

import android.content.Context
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.model.FavoriteLocationEntry
import app.model.Location
import app.settings.SharedSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dk.tallazo.android.stormgeo.NavHostActivity
import injection.getAppComponent
import java.time.Clock
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import screens.Screens
import stubs.weather.WeatherBackend

/**
 * The front page as a user with two saved places sees it: NavHostActivity with onboarding completed,
 * the forecasts from the weather stand-in on loopback (its clock fixed, so "now" gives known values).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FrontPageFragmentTest {

    companion object {
        /** Runs this class's static set-up (the stand-in and its URL) before Robolectric builds the app. */
        @org.junit.BeforeClass @JvmStatic fun standInBeforeTheApp() = Unit

        val backend = WeatherBackend(0, Clock.fixed(Instant.parse("2026-12-15T11:00:00Z"), ZoneId.of("UTC")))

        init {
            // The survey poster (on in the stand-in's data) would push the forecast below the window.
            backend.remoteConfig["show_user_survey_banner"] = "false"
            val url = backend.start()
            System.setProperty(FirebaseRemoteConfig.URL_SETTING, url)
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        backend.failing = false
        app.getSharedPreferences("${app.packageName}_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean(SharedSettings.KEY_ONBOARDING_COMPLETED, true).commit()
        val fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate()
        Screens.idleUntil { fetch.isComplete }
        val db = getAppComponent(app).roomDatabaseProvider.get()
        runBlocking {
            db.getLocationDao().insert(Location(3143244, "Oslo"))
            db.getLocationDao().insert(Location(3161732, "Bergen"))
            db.getWeatherDao().insert(FavoriteLocationEntry(0, 3143244, 0))
            db.getWeatherDao().insert(FavoriteLocationEntry(0, 3161732, 1))
        }
        // The weather animations loop; with frames paused the looper can go idle.
        ShadowChoreographer.setPaused(true)
    }

    private lateinit var controller: ActivityController<NavHostActivity>

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        Screens.idle()
    }

    /** Launches the app and runs it until the screen shows [text]; returns the window's root. */
    private fun launch(text: String): View {
        controller = Robolectric.buildActivity(NavHostActivity::class.java).setup()
        val activity = controller.get()
        val root = activity.window.decorView
        // The front page lays itself out below the status bar, so the window gets one.
        val statusBar = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 24, 0, 0)).build()
        Screens.idleUntil { ViewCompat.dispatchApplyWindowInsets(root, statusBar); text in Screens.texts(root) }
        Screens.idle()  // the page's entry animations
        return root
    }

    /** The selected place's title: its name and the inline save toggle (U+FFFD stands for it). */
    private fun title(name: String) = "$name\uFFFD"

    @Test
    fun showsTheFirstSavedPlaceWithItsForecast() {
        val root = launch("Feels like -6°")
        val texts = Screens.texts(root)
        assertTrue(texts.toString(), texts.containsAll(listOf("Oslo", "Bergen", title("Oslo"), "-1°", "Feels like -6°", "5 m/s")))
        assertFalse(texts.toString(), title("Bergen") in texts)
    }

    @Test
    fun swipingShowsTheSecondPlace() {
        val root = launch("Feels like -6°")
        Screens.swipe(root, title("Oslo"), -200f)
        Screens.idleUntil { title("Bergen") in Screens.texts(root) }
        val texts = Screens.texts(root)
        assertTrue(texts.toString(), texts.containsAll(listOf(title("Bergen"), "5°", "Feels like 0°", "11 m/s")))
        assertFalse(texts.toString(), title("Oslo") in texts)
    }

    @Test
    fun failedForecastShowsRetryAndRetryLoadsIt() {
        backend.failing = true
        val root = launch("The forecast could not be loaded")
        assertFalse(Screens.texts(root).toString(), "Feels like -6°" in Screens.texts(root))

        backend.failing = false
        Screens.click(root, "Try again")
        Screens.idleUntil { "Feels like -6°" in Screens.texts(root) }
        val texts = Screens.texts(root)
        assertTrue(texts.toString(), texts.containsAll(listOf(title("Oslo"), "-1°", "Feels like -6°")))
        assertFalse(texts.toString(), "The forecast could not be loaded" in texts)
    }
}
