package dk.tallazo.android.stormgeo.feature.frontpage

import android.content.Context
import android.content.Intent
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.Navigation
import app.model.FavoriteLocationEntry
import app.model.Location
import app.model.RecentLocationEntry
import app.settings.SharedSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dk.tallazo.android.stormgeo.NavHostActivity
import dk.tallazo.android.stormgeo.R
import injection.getAppComponent
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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

/** A tap on a forecast notification, as NotificationWorker builds its intent, opens the front page on the notified day. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class NotificationTapTest {

    companion object {
        /** Runs this class's static set-up (the stand-in and its URL) before Robolectric builds the app. */
        @org.junit.BeforeClass @JvmStatic fun standInBeforeTheApp() = Unit

        init {
            // The survey poster (on in the stand-in's data) would push the forecast below the window.
            val backend = WeatherBackend(0).also { it.remoteConfig["show_user_survey_banner"] = "false" }
            System.setProperty(FirebaseRemoteConfig.URL_SETTING, backend.start())
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Onboarded, with Oslo saved and [recent] searched before, the user taps a notification for [placeId]
     * (as NotificationWorker builds its intent); returns the app once its front page shows [text].
     */
    private fun tap(placeId: Long, type: String, date: LocalDate, text: String, recent: Location? = null): ActivityController<NavHostActivity> {
        app.getSharedPreferences("${app.packageName}_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean(SharedSettings.KEY_ONBOARDING_COMPLETED, true).commit()
        val fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate()
        Screens.idleUntil { fetch.isComplete }
        runBlocking {
            val db = getAppComponent(app).roomDatabaseProvider.get()
            db.getLocationDao().insert(Location(3143244, "Oslo"))
            db.getWeatherDao().insert(FavoriteLocationEntry(0, 3143244, 0))
            recent?.let { db.getLocationDao().insert(it); db.getWarningDao().insert(RecentLocationEntry(locationId = it.id)) }
        }
        ShadowChoreographer.setPaused(true)
        val intent = Intent(app, NavHostActivity::class.java)
            .putExtra("key_location_id", placeId)
            .putExtra("key_type_id", type)
            .putExtra("key_forecast_date", date.toString())
        val controller = Robolectric.buildActivity(NavHostActivity::class.java, intent).setup()
        val root = controller.get().window.decorView
        val statusBar = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 24, 0, 0)).build()
        Screens.idleUntil { ViewCompat.dispatchApplyWindowInsets(root, statusBar); text in Screens.texts(root).joinToString() }
        Screens.idle()
        return controller
    }

    @Test
    fun tomorrowsNotificationOpensOneFrontPageOnTomorrow() {
        val tomorrow = LocalDate.now().plusDays(1)
        // The day sheet holds the selected day: tomorrow's date with the place.
        val dayMonth = tomorrow.format(DateTimeFormatter.ofPattern("d. MMMM", Locale.ENGLISH))
        val controller = tap(3143244L, "TOMORROW", tomorrow, "Oslo • ")
        val today = LocalDate.now().format(DateTimeFormatter.ofPattern("d. MMMM", Locale.ENGLISH))
        val texts = Screens.texts(controller.get().window.decorView)
        assertTrue(texts.toString(), "Oslo • $dayMonth" in texts)
        assertFalse(texts.toString(), "Oslo • $today" in texts)
        val nav = Navigation.findNavController(controller.get(), R.id.nav_host_fragment)
        assertEquals(1, nav.currentBackStack.value.count { it.destination.id == R.id.frontpageFragment })
        controller.pause().stop().destroy()
        Screens.idle()
    }

    @Test
    fun aNotifiedPlaceNeitherSavedNorLastSearchedShowsUnderItsOwnNameAndTab() {
        val bergen = Location(3161732, "Bergen", description = "By i Vestland, Norge")
        val controller = tap(bergen.id, "TODAY", LocalDate.now(), "Bergen • ", recent = bergen)
        val texts = Screens.texts(controller.get().window.decorView)
        // Its tab (as a temporary place's) beside the saved place's, its title and its own description over its forecast.
        assertTrue(texts.toString(), texts.containsAll(listOf("Oslo", "Search: Bergen", "Bergen\uFFFD", "By i Vestland, Norge")))
        controller.pause().stop().destroy()
        Screens.idle()
    }

    @Test
    fun aNotifiedPlaceNeverStoredShowsUnderItsForecastsNameNotAnothers() {
        val controller = tap(3133880L, "TODAY", LocalDate.now(), "Tromsø • ")
        val texts = Screens.texts(controller.get().window.decorView)
        // Its own tab beside the saved place's, over its forecast's title.
        assertTrue(texts.toString(), texts.containsAll(listOf("Oslo", "Tromsø", "Tromsø\uFFFD")))
        controller.pause().stop().destroy()
        Screens.idle()
    }
}
