package dk.tallazo.android.stormgeo.feature.frontpage

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.settings.SharedSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dk.tallazo.android.stormgeo.NavHostActivity
import java.time.LocalDate
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import screens.Screens
import stubs.weather.WeatherBackend
import weather.formatForecastDate

/**
 * The front page's inner routes with no place saved: the page shows the default place (Bergen, by
 * the default coordinates) from the stand-in on loopback.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class FrontPageRoutesTest {

    companion object {
        /** Runs this class's static set-up (the stand-in and its URL) before Robolectric builds the app. */
        @org.junit.BeforeClass @JvmStatic fun standInBeforeTheApp() = Unit

        val backend = WeatherBackend(0)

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
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        Screens.idle()
    }

    /** Launches the app and runs it until the day rows show; returns the window's root. */
    private fun launch(): View {
        controller = Robolectric.buildActivity(NavHostActivity::class.java).setup()
        val root = controller.get().window.decorView
        val statusBar = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 24, 0, 0)).build()
        Screens.idleUntil { ViewCompat.dispatchApplyWindowInsets(root, statusBar); "Day forecast" in Screens.descriptions(root) }
        Screens.idle()
        return root
    }

    /** Day 4 of Bergen's cycle in the stand-in's data: a yellow wind warning with a link, an orange rain warning without. */
    @Test
    fun indicatorOpensTheDaysWarningsByLevelAndALinkOpensInACustomTab() {
        val root = launch()
        // The forecast starts today; pick the day that is day 4 of the stand-in's cycle.
        val today = LocalDate.now()
        val index = Math.floorMod(4 - today.toEpochDay(), 7)
        Screens.scrollTo(root, "Day forecast", index)
        Screens.click(root, today.plusDays(index.toLong()).toString().formatForecastDate(app))
        // The day row opens the day's details; back on the front page the day stays selected.
        Screens.idleUntil { "Show" in Screens.texts(root) }
        Screens.click(root, "Back")
        Screens.idleUntil { "Wind warning" in Screens.descriptions(root) }

        Screens.clickDescribed(root, "Wind warning")
        Screens.idleUntil { "Warnings" in Screens.texts(root) }
        // Lets the screen transitions run to their end, so the screens left behind are gone.
        ShadowChoreographer.setPaused(false)
        Screens.idle()
        ShadowChoreographer.setPaused(true)
        val texts = Screens.texts(root)
        // Descending by level: the orange rain warning before the yellow wind warning.
        // The list's own texts (screens left behind may still be on their way out).
        val shown = texts.dropWhile { it != "Warnings" }.filter { it in listOf("Kraftig regn", "Orange: dangerous weather", "Kraftig vind", "Yellow: be aware") }
        assertEquals(texts.toString(), listOf("Kraftig regn", "Orange: dangerous weather", "Kraftig vind", "Yellow: be aware"), shown)
        assertTrue(texts.toString(), texts.any { it.startsWith("Vindstød over 20 m/s.") && it.endsWith("Sikr løse genstande.") })

        Screens.click(root, "Kraftig vind")
        Screens.idle()
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("https://varsler.example.org/vind"), started.data)
    }

    @Test
    fun savingThePlaceAsksForItsNameAndStoresIt() {
        val root = launch()
        Screens.clickDescribed(root, "Add to favourites button title")
        Screens.idleUntil { "Save place" in Screens.texts(root) }
        assertTrue(Screens.texts(root).toString(), Screens.texts(root).containsAll(listOf("Bergen", "By i Vestland, Norge", "Save")))

        Screens.enterText(root, "Bergen sentrum")
        Screens.click(root, "Save")
        Screens.idleUntil { "Bergen sentrum" in Screens.texts(root) && "Save place" !in Screens.texts(root) }
        val texts = Screens.texts(root)
        assertTrue(texts.toString(), "Bergen sentrum" in texts)
        assertFalse(texts.toString(), "Save place" in texts)
    }
}
