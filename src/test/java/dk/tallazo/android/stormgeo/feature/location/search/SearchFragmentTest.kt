/*
 * Drives the location search screen through NavHostActivity under Robolectric, with a local
 * WeatherBackend answering the remote-config fetch and the place lookups. Each test first writes
 * places and favourites straight into the app's Room database, then launches the activity, opens
 * search from the front page and acts on it by visible texts. It then checks both the screen and
 * the database. Waits go through Screens.idleUntil, because the choreographer is paused and
 * results arrive asynchronously. Every test must call launch, since tearDown tears down the
 * controller that launch assigns.
 */
package dk.tallazo.android.stormgeo.feature.location.search

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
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
import app.model.RecentLocationEntry
import app.settings.SharedSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dk.tallazo.android.stormgeo.NavHostActivity
import dk.tallazo.android.stormgeo.R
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
class SearchFragmentTest {

    companion object {
        /** Runs this class's static set-up (the stand-in and its URL) before Robolectric builds the app. */
        @org.junit.BeforeClass @JvmStatic fun standInBeforeTheApp() = Unit

        /**
         * The fixed clock keeps the backend's answers from depending on real time.
         */
        val backend = WeatherBackend(0, Clock.fixed(Instant.parse("2026-12-15T11:00:00Z"), ZoneId.of("UTC")))

        init {
            // start() returns the backend's address, so the remote-config fetch in setUp goes to
            // this backend.
            System.setProperty(FirebaseRemoteConfig.URL_SETTING, backend.start())
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so each use resolves the database from the app
     * component of the current test's application.
     */
    private val db get() = getAppComponent(app).roomDatabaseProvider.get()
    /**
     * Assigned only in launch; tearDown reads it, so a test that never launches fails there with
     * an uninitialized-property error.
     */
    private lateinit var controller: ActivityController<NavHostActivity>

    @Before
    fun setUp() {
        // commit() writes synchronously, so the onboarding flag is stored before the activity is
        // built.
        app.getSharedPreferences("${app.packageName}_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean(SharedSettings.KEY_ONBOARDING_COMPLETED, true).commit()
        val fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate()
        // Remote-config values must be active before the activity reads them.
        Screens.idleUntil { fetch.isComplete }
        // With the choreographer paused, frame callbacks run only when the looper's clock moves
        // on, which keeps layout in step with the explicit idling.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        // Flushes tasks the teardown posted, so they don't leak into the next test.
        Screens.idle()
    }

    /**
     * Each Location is inserted before the favourite entry that refers to its id. The vararg
     * position is passed as the third argument, so save(a to "Oslo", b to "Bergen") stores Oslo
     * with 0 and Bergen with 1.
     */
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
        // Insets are sent again on every call, so polling through shown keeps the front page
        // supplied until it lays out.
        ViewCompat.dispatchApplyWindowInsets(root, statusBar)
        return Screens.texts(root)
    }

    /** The front page, once it shows [text]. */
    private fun launch(text: String): View {
        controller = Robolectric.buildActivity(NavHostActivity::class.java).setup()
        val root = controller.get().window.decorView
        // Polls until the front page shows the favourite's heading text, not merely until the
        // activity exists.
        Screens.idleUntil { text in shown(root) }
        return root
    }

    /**
     * Null while the nav graph has no destination, so comparisons against it just fail and the
     * wait continues.
     */
    private fun currentDestination() =
        (controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

    /** Opens the search screen with the front page's search action. */
    private fun openSearch(root: View) {
        Screens.click(root, "Search")
        // The destination changes before the list is filled, so the wait also needs the Favourites
        // heading.
        Screens.idleUntil { currentDestination() == R.id.locationSearchFragment && "Favourites" in Screens.texts(root) }
    }

    @Test
    fun searchByNameAndPickShowsThePlaceOnTheFrontPage() {
        save(3143244L to "Oslo")
        val root = launch("Oslo\uFFFD")
        openSearch(root)
        // "Ber" is sent to the backend's place search, and Bergen comes from its answer, not from
        // the database.
        Screens.type(root, "search_field", "Ber")
        Screens.idleUntil { "Bergen" in Screens.texts(root) }
        Screens.click(root, "Bergen")

        Screens.idleUntil { currentDestination() == R.id.frontpageFragment && "Bergen\uFFFD" in shown(root) }
        assertEquals(R.id.frontpageFragment, currentDestination())
        assertTrue(shown(root).toString(), "Bergen\uFFFD" in shown(root))
        val recents = runBlocking { db.getLocationDao().getRecentLocations() }
        // Only the picked place becomes a recent entry: Oslo, saved solely as a favourite, does
        // not appear.
        assertEquals(listOf(3161732L), recents.map { it.location.id })
    }

    @Test
    fun recentSearchesStayWhenTheLastFavouriteIsRemoved() {
        save(3143244L to "Oslo")
        runBlocking {
            db.getLocationDao().insert(Location(3161732L, "Bergen"))
            // Bergen is a recent search but not a favourite, so removing Oslo leaves no favourites
            // at all.
            db.getWarningDao().insert(RecentLocationEntry(locationId = 3161732L))
        }
        val root = launch("Oslo\uFFFD")
        editFavourites(root)
        Screens.click(root, "Remove from favourites")
        Screens.idleUntil { "Oslo" !in Screens.texts(root) }

        val texts = Screens.texts(root)
        assertTrue(texts.toString(), "Recent searches" in texts && "Bergen" in texts)
    }

    @Test
    fun positionSearchListsThePlaceAtTheFix() {
        save(3161732L to "Bergen")
        // Permissions, an enabled provider and a simulated fix are all set before launch, so a
        // position is available when search opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(Fix(LocationManager.GPS_PROVIDER).apply { latitude = 59.91; longitude = 10.75 })
        val root = launch("Bergen\uFFFD")
        openSearch(root)

        // The current-position row, first in the list, shows the stand-in's place for the fix.
        Screens.idleUntil { "Oslo" in Screens.texts(root) }
        val texts = Screens.texts(root)
        // indexOf gives -1 for a missing text, so the range check needs Oslo to be present and to
        // come before Favourites. For example, Oslo at 2 and Favourites at 5 passes, while a
        // missing Favourites gives the empty range 0 until -1.
        assertTrue(texts.toString(), texts.indexOf("Oslo") in 0 until texts.indexOf("Favourites"))
        // Once a fix resolves, the row shows the place name in place of its label.
        assertFalse(texts.toString(), "My position" in texts)
    }

    @Test
    fun positionDeniedForGoodShowsThePosterToTheSettings() {
        save(3143244L to "Oslo")
        val root = launch("Oslo\uFFFD")
        openSearch(root)
        // No permission is granted in this test, so the tap has to ask for one.
        Screens.click(root, "My position")

        // The system's answer: denied, with no rationale due (denied for good).
        val activity = shadowOf(controller.get())
        Screens.idleUntil { activity.lastRequestedPermission != null }
        val asked = activity.lastRequestedPermission!!.requestedPermissions
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in asked)
        // The request goes through the activity-result route, so the denial is delivered as that
        // result, with one denied entry for each asked permission in the extras that
        // RequestMultiplePermissions reads.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.size) { PackageManager.PERMISSION_DENIED }))
        Screens.idleUntil { "Go to settings" in Screens.texts(root) }
        assertTrue(Screens.texts(root).toString(), "We don't know where you are…" in Screens.texts(root))

        Screens.click(root, "Go to settings")
        Screens.idleUntil { "Go to settings" !in Screens.texts(root) }
        // The settings screen is started for a result, and the poster is gone once it has been
        // started.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, activity.nextStartedActivityForResult.intent.action)
        assertFalse(Screens.texts(root).toString(), "Go to settings" in Screens.texts(root))
    }

    /** Opens the favourites' edit mode on the search screen. */
    private fun editFavourites(root: View) {
        openSearch(root)
        Screens.click(root, "Edit")
        Screens.idleUntil { "Done" in Screens.texts(root) }
    }

    /** Leaves the search screen with back, as the user does. */
    private fun back(root: View) {
        // Back goes through the activity, as a hardware back press would.
        controller.get().onBackPressed()
        // A nonempty shown list means the front page has laid out again after returning.
        Screens.idleUntil { currentDestination() == R.id.frontpageFragment && shown(root).isNotEmpty() }
    }

    @Test
    fun renamingAFavouriteShowsTheNewNameInTheFrontPagesPager() {
        save(3143244L to "Oslo", 3161732L to "Bergen")
        val root = launch("Oslo\uFFFD")
        editFavourites(root)
        Screens.click(root, "Rename")
        Screens.idleUntil { "Save" in Screens.texts(root) }
        Screens.type(root, "Oslo", "Home")
        Screens.click(root, "Save")
        Screens.idleUntil { "Home" in Screens.texts(root) }

        // Only the userName field carries the new name; the test looks the place up by id.
        assertEquals("Home", favourites().first { it.location.id == 3143244L }.location.userName)
        // The pager's tab for the place shows the user's name (the title shows the forecast's place name).
        back(root)
        Screens.idleUntil { "Home" in shown(root) }
        val texts = shown(root)
        // On the front page the new name replaces the old one rather than sitting beside it.
        assertTrue(texts.toString(), "Home" in texts && "Oslo" !in texts)
    }

    @Test
    fun movingAFavouriteStoresTheNewOrder() {
        save(3143244L to "Oslo", 3161732L to "Bergen", 3133880L to "Tromsø")
        val root = launch("Oslo\uFFFD")
        editFavourites(root)
        // Oslo's handle, dragged below Bergen.
        Screens.drag(root, "Move", 90f)
        // Waits on the stored order, because the drag is saved asynchronously.
        Screens.idleUntil { favourites().map { it.location.name } == listOf("Bergen", "Oslo", "Tromsø") }

        // Favourites always have an entry, so favorite is non-null; sorting by sortingOrder checks
        // the stored order itself, not the order the query returns.
        assertEquals(listOf("Bergen", "Oslo", "Tromsø"), favourites().sortedBy { it.favorite!!.sortingOrder }.map { it.location.name })
    }

    @Test
    fun deletingAFavouriteTakesItOutOfThePager() {
        save(3143244L to "Oslo", 3161732L to "Bergen")
        val root = launch("Oslo\uFFFD")
        editFavourites(root)
        Screens.click(root, "Remove from favourites")
        Screens.idleUntil { "Oslo" !in Screens.texts(root) }

        assertEquals(listOf(3161732L), favourites().map { it.location.id })
        back(root)
        Screens.idleUntil { "Bergen\uFFFD" in shown(root) }
        val texts = shown(root)
        assertTrue(texts.toString(), "Bergen\uFFFD" in texts)
        // startsWith also rules out Oslo shown with any trailing text.
        assertFalse(texts.toString(), texts.any { it.startsWith("Oslo") })
    }
}
