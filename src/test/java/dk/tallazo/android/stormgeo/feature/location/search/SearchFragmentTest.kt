package dk.tallazo.android.stormgeo.feature.location.search

import android.Manifest
import android.content.Context
import android.location.Location as Fix
import android.location.LocationManager
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.NavHostFragment
import app.model.FavoriteLocationEntry
import app.model.Location
import app.settings.SharedSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dk.tallazo.android.stormgeo.NavHostActivity
import dk.tallazo.android.stormgeo.R
import host.FusedLocationShadow
import injection.getAppComponent
import java.time.Clock
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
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

/**
 * The search screen as the front page's search action opens it (NavHostActivity, onboarding
 * completed, places from the weather stand-in on loopback), and the favourites edit in it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [FusedLocationShadow::class])
class SearchFragmentTest {

    companion object {
        val backend = WeatherBackend(0, Clock.fixed(Instant.parse("2026-12-15T11:00:00Z"), ZoneId.of("UTC")))

        init {
            System.setProperty(FirebaseRemoteConfig.URL_SETTING, backend.start())
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val db get() = getAppComponent(app).roomDatabaseProvider.get()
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

    private fun save(vararg places: Pair<Long, String>) = runBlocking {
        places.forEachIndexed { index, (id, name) ->
            db.getLocationDao().insert(Location(id, name))
            db.getWeatherDao().insert(FavoriteLocationEntry(0, id, index))
        }
    }

    private fun favourites() = runBlocking { db.getLocationDao().getFavoriteLocations() }

    /** What the window shows, given a status bar as a phone has (the front page waits for the insets). */
    private fun shown(root: View): List<String> {
        val statusBar = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 24, 0, 0)).build()
        ViewCompat.dispatchApplyWindowInsets(root, statusBar)
        return Screens.texts(root)
    }

    /** The front page, once it shows [text]. */
    private fun launch(text: String): View {
        controller = Robolectric.buildActivity(NavHostActivity::class.java).setup()
        val root = controller.get().window.decorView
        Screens.idleUntil { text in shown(root) }
        return root
    }

    private fun currentDestination() =
        (controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

    /** Opens the search screen with the front page's search action. */
    private fun openSearch(root: View) {
        Screens.click(root, "Search")
        Screens.idleUntil { currentDestination() == R.id.locationSearchFragment && "Favourites" in Screens.texts(root) }
        println("SEARCH: " + Screens.texts(root))
    }

    @Test
    fun searchByNameAndPickShowsThePlaceOnTheFrontPage() {
        save(3143244L to "Oslo")
        val root = launch("Oslo\uFFFD")
        openSearch(root)
        Screens.type(root, "search_field", "Ber")
        Screens.idleUntil { "Bergen" in Screens.texts(root) }
        Screens.click(root, "Bergen")

        Screens.idleUntil { currentDestination() == R.id.frontpageFragment && "Bergen\uFFFD" in shown(root) }
        assertEquals(R.id.frontpageFragment, currentDestination())
        assertTrue(shown(root).toString(), "Bergen\uFFFD" in shown(root))
        val recents = runBlocking { db.getLocationDao().getRecentLocations() }
        assertEquals(listOf(3161732L), recents.map { it.location.id })
    }
}
