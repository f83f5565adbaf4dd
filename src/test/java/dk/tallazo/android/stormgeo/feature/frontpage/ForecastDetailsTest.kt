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
import dk.tallazo.android.stormgeo.feature.media.MovableClock
import injection.getAppComponent
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import screens.Screens
import stubs.weather.WeatherBackend

/**
 * The forecast details of a day, as a user with one saved place (Oslo) reaches them from the front
 * page: a day row opens the details screen, the next-hour card opens today's hours in the sheet.
 * The values come from the weather stand-in, its clock fixed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ForecastDetailsTest {

    companion object {
        /** Runs this class's static set-up (the stand-in and its URL) before Robolectric builds the app. */
        @org.junit.BeforeClass @JvmStatic fun standInBeforeTheApp() = Unit

        val clock = MovableClock(Instant.parse("2026-12-15T11:00:00Z"))
        val backend = WeatherBackend(0, clock)

        init {
            // The survey poster (on in the stand-in's data) would push the forecast below the window.
            backend.remoteConfig["show_user_survey_banner"] = "false"
            System.setProperty(FirebaseRemoteConfig.URL_SETTING, backend.start())
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<NavHostActivity>

    @Before
    fun setUp() {
        app.getSharedPreferences("${app.packageName}_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean(SharedSettings.KEY_ONBOARDING_COMPLETED, true).commit()
        val fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate()
        Screens.idleUntil { fetch.isComplete }
        val db = getAppComponent(app).roomDatabaseProvider.get()
        runBlocking {
            db.getLocationDao().insert(Location(3143244, "Oslo"))
            db.getWeatherDao().insert(FavoriteLocationEntry(0, 3143244, 0))
        }
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        clock.now = Instant.parse("2026-12-15T11:00:00Z")
        controller.pause().stop().destroy()
        Screens.idle()
    }

    private fun launch(shows: String = "Feels like -6°"): View {
        controller = Robolectric.buildActivity(NavHostActivity::class.java).setup()
        val root = controller.get().window.decorView
        val statusBar = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 24, 0, 0)).build()
        Screens.idleUntil { ViewCompat.dispatchApplyWindowInsets(root, statusBar); shows in Screens.texts(root).joinToString() }
        Screens.idle()
        return root
    }

    @Test
    fun dayRowOpensTheDaysDetailsWithHoursAndDetailsTab() {
        val root = launch()
        Screens.click(root, "Tomorrow")
        Screens.idleUntil { "Details" in Screens.texts(root) }
        Screens.idle()
        var texts = Screens.texts(root)
        // The day's date and its hours (one-hour steps, the sun rows between them), then the tabs.
        // (The stand-in's day values follow the date, so the checks below take their form.)
        assertTrue(texts.toString(), texts.containsAll(listOf("Tomorrow", "Forecast", "Details", "Comparison", "12–13", "Sunrise")))
        assertTrue(texts.toString(), Regex("-?\\d+°").matches(texts[texts.indexOf("12–13") + 1]))
        assertFalse(texts.toString(), "Feels like -6°" in texts)

        Screens.click(root, "Details")
        Screens.idleUntil { "UV index" in Screens.texts(root) }
        texts = Screens.texts(root)
        // Each label is followed by its value: the UV index and visibility with their levels.
        fun valueOf(label: String) = texts[texts.indexOf(label) + 1]
        assertTrue(texts.toString(), Regex("\\d+ \\((Low|Moderate|High|Very high|Extreme)\\)").matches(valueOf("UV index")))
        assertTrue(texts.toString(), Regex("(Good|Moderate|Poor|Fog) \\(\\d+\\.\\d km\\)").matches(valueOf("Visibility")))
        assertTrue(texts.toString(), Regex("\\d+ %").matches(valueOf("Humidity")))

        // The comparison tab: both forecasts' periods of the day.
        Screens.click(root, "Comparison")
        val periods = { Screens.descriptions(root).filter { it.startsWith("From") } }
        Screens.idleUntil { periods().size == 4 }
        assertTrue(periods().toString(), periods().size == 4 && periods().all { "Acme Broadcasting:" in it && "Yr:" in it })
    }

    @Test
    fun nextHourCardOpensTodaysHoursInTheSheet() {
        val root = launch()
        val frontPage = controller.get().supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.filterIsInstance<FrontPageFragment>().single()
        assertFalse(frontPage.bottomSheetState!!.bottomSheetState.isExpanded)
        Screens.click(root, "Feels like -6°")
        Screens.idleUntil { frontPage.bottomSheetState!!.bottomSheetState.isExpanded }
        val texts = Screens.texts(root)
        // Today's date with the place, the now row, then the hours.
        assertTrue(texts.toString(), texts.containsAll(listOf("Today", "Now", "23–00")))
    }

    @Test
    fun todaysHoursRunFromTheCurrentHour() {
        // The stand-in's "now" is 12:07 on the app's today in the place's zone.
        clock.now = LocalDate.now().atTime(12, 7).atZone(ZoneId.of("Europe/Oslo")).toInstant()
        val root = launch("Feels like ")
        Screens.click(root, Screens.texts(root).first { it.startsWith("Feels like") })
        Screens.idleUntil { "Now" in Screens.texts(root) && "23–00" in Screens.texts(root) }
        val texts = Screens.texts(root)
        // After "Now" the hours to come, none already past.
        assertTrue(texts.toString(), texts.containsAll(listOf("Now", "12–13", "23–00")))
        assertFalse(texts.toString(), "11–12" in texts || "00–01" in texts)
    }
}
