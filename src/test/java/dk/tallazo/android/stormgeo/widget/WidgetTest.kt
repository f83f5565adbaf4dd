/*
 * Exercises home-screen widgets under Robolectric with native graphics, using the app-widget
 * manager's shadow to create widgets, send provider broadcasts and read back the drawn views. A
 * shared WeatherBackend with a fixed clock serves Remote Config and forecasts, and
 * currentTemperature asks it over GraphQL for the value a widget should show, so both read the
 * same current weather. drawnWidget and update start the widget work, and awaitWork polls in real
 * time until its views or WorkInfo states change. The backend's failing flag is reset before and
 * after each test because the server is shared across the whole class.
 */
package dk.tallazo.android.stormgeo.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonParser
import dk.tallazo.android.stormgeo.NavHostActivity
import dk.tallazo.android.stormgeo.R
import dk.tallazo.android.stormgeo.data.prefs.WidgetSetting
import injection.getAppComponent
import java.net.HttpURLConnection
import java.net.URL
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlin.math.roundToInt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowChoreographer
import screens.Screens
import stubs.weather.WeatherBackend

/**
 * Home-screen widgets as a home screen and the system drive them (Robolectric's app-widget manager
 * plays the system: it binds a widget, sends its provider the broadcasts and applies the views the
 * app draws), with the weather stand-in on loopback.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetTest {

    companion object {
        /** Runs this class's static set-up (the stand-in and its URL) before Robolectric builds the app. */
        @org.junit.BeforeClass @JvmStatic fun standInBeforeTheApp() = Unit

        // "Now" is held still, so the widget and the test read the same current weather.
        val backend = WeatherBackend(0, Clock.fixed(Instant.now(), ZoneId.systemDefault()))
        const val OSLO = 3143244L
        /**
         * Both ids are looked up through the backend; neither is inserted into a database here.
         */
        const val BERGEN = 3161732L

        /**
         * Only the Remote Config URL is set; forecasts reach the backend through other
         * configuration the test does not set.
         */
        init {
            System.setProperty(FirebaseRemoteConfig.URL_SETTING, backend.start())
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = getAppComponent(app).settingsStore
    private val manager get() = AppWidgetManager.getInstance(app)
    private val workManager get() = WorkManager.getInstance(app)

    @Before
    fun setUp() {
        // The backend is shared by every test in the class, so a failing flag left set by an
        // earlier test would break later ones; tearDown clears it as well.
        backend.failing = false
        // The app runs in its own (default) process, where WorkManager runs work right away.
        ShadowApplication.setProcessName(app.packageName)
        app.applicationInfo.processName = app.packageName
        val fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate()
        Screens.idleUntil { fetch.isComplete }
    }

    @After
    fun tearDown() {
        backend.failing = false
    }

    /** Waits in real time (the work runs on WorkManager's threads) until [done] holds. */
    private fun awaitWork(done: () -> Boolean) {
        // Gives up silently after 20 seconds, leaving the assertion that follows to report the
        // failure.
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) Screens.idle(1)
    }

    /** The stand-in's current temperature at [placeId], asked of it directly, as the widget shows it. */
    private fun currentTemperature(placeId: Long): String {
        val today = LocalDate.now()
        // The escaped quotes become \" inside the JSON string, so the GraphQL string arguments
        // keep their quotes after the JSON is parsed; from and to are both today.
        val query = "{\"query\":\"{ forecastByPlaceId(placeId: \\\"$placeId\\\", from: \\\"$today\\\", to: \\\"$today\\\") { current { temperature } } }\"}"
        val connection = URL(backend.baseUrl + "graphql").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(query.toByteArray()) }
        // Reads data.forecastByPlaceId.current.temperature; any missing level or a non-object
        // answer throws, failing the test.
        val answer = JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
        val temperature = answer["data"].asJsonObject["forecastByPlaceId"].asJsonObject["current"].asJsonObject["temperature"].asDouble
        // roundToInt rounds halves upwards, so 4.5 becomes "5°" and -2.5 becomes "-2°".
        return "${temperature.roundToInt()}°"
    }

    /**
     * Null when no view has been applied for the widget yet or the view lacks that id.
     */
    private fun text(widgetId: Int, id: Int) = shadowOf(manager).getViewFor(widgetId)?.findViewById<TextView>(id)?.text?.toString()

    /**
     * Counts succeeded work across every widget, not just one, so callers compare against a count
     * taken earlier.
     */
    private fun succeededWork() = workManager.getWorkInfosByTag("widget_work").get().count { it.state == WorkInfo.State.SUCCEEDED }

    /** A small widget on [placeId], as configured, drawn by the update the system sends. */
    private fun drawnWidget(placeId: Long): Int {
        val id = shadowOf(manager).createWidget(SmallWidgetProvider::class.java, R.layout.small_widget)
        // The setting is stored before the update is sent, so the work can find the widget's
        // place.
        prefs.widgetLocations = mapOf(id to WidgetSetting(placeId))
        update(id)
        // The place's name can be drawn before its weather: both are awaited.
        awaitWork { text(id, R.id.widget_location_name) == "Oslo" && !text(id, R.id.widget_temperature).isNullOrEmpty() }
        return id
    }

    /**
     * Delivers the update broadcast straight to the widget's provider, with the one id in the ids
     * array the system uses.
     */
    private fun update(id: Int) = shadowOf(manager).getAppWidgetProviderFor(id).onReceive(
        app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))

    @Test
    fun configuringAWidgetStoresThePickedPlaceAndTheWorkDrawsItsWeather() {
        ShadowChoreographer.setPaused(true)
        val id = shadowOf(manager).createWidget(SmallWidgetProvider::class.java, R.layout.small_widget)
        val intent = Intent(app, WidgetConfigureActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        val controller = Robolectric.buildActivity(WidgetConfigureActivity::class.java, intent).setup()
        val root = controller.get().window.decorView
        // The configure screen is driven through its views: wait for the favourites list, type
        // "Ber" into the search field, wait for Bergen among the results, pick it, then wait until
        // the activity finishes.
        Screens.idleUntil { "Favourites" in Screens.texts(root) }
        Screens.type(root, "search_field", "Ber")
        Screens.idleUntil { "Bergen" in Screens.texts(root) }
        Screens.click(root, "Bergen")
        Screens.idleUntil { controller.get().isFinishing }

        assertEquals(BERGEN, prefs.widgetLocations[id]?.placeId)
        val result = shadowOf(controller.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The result intent must return the widget id so the home screen keeps the widget.
        assertEquals(id, result.resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        awaitWork { text(id, R.id.widget_location_name) == "Bergen" }
        assertEquals("Bergen", text(id, R.id.widget_location_name))
        assertEquals(currentTemperature(BERGEN), text(id, R.id.widget_temperature))
        // The activity is taken through its remaining lifecycle and the looper idled before the
        // test ends.
        controller.pause().stop().destroy()
        Screens.idle()
    }

    @Test
    fun refreshRunsTheWorkAgainAndATapOpensTheAppOnThePlace() {
        val id = drawnWidget(OSLO)
        assertEquals(currentTemperature(OSLO), text(id, R.id.widget_temperature))
        // Baseline count, so the refresh can be checked to add exactly one succeeded run.
        val drawn = succeededWork()

        val view = shadowOf(manager).getViewFor(id)
        // Clicking the refresh view fires the click intent the widget was drawn with.
        view.findViewById<android.view.View>(R.id.widget_refresh)!!.performClick()
        awaitWork { succeededWork() > drawn }
        assertEquals(drawn + 1, succeededWork())

        view.findViewById<android.view.View>(R.id.widget_root)!!.performClick()
        // A tap on the root must start NavHostActivity on the widget's place.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(NavHostActivity::class.java.name, opened.component!!.className)
        assertEquals(OSLO, opened.getLongExtra("key_location_id", 0))
    }

    @Test
    fun aLargerSizeSwitchesToTheLargeLayoutWithTheComingDays() {
        val id = drawnWidget(OSLO)
        // A home screen reports the widget's new size in dp; 300 x 220 is the large layout.
        manager.updateAppWidgetOptions(id, Bundle().apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 300)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 220)
        })

        // Read with no wait, so the provider stores the large layout and the reported height while
        // handling the options change.
        assertEquals(R.layout.large_widget, prefs.widgetLocations[id]?.layoutId)
        assertEquals(220, prefs.widgetLocations[id]?.currentLayoutMaxHeight)
        // The large layout is drawn by the work; four day rows are expected in widget_days.
        awaitWork { shadowOf(manager).getViewFor(id).findViewById<LinearLayout>(R.id.widget_days)?.childCount == 4 }
        val view = shadowOf(manager).getViewFor(id)
        assertEquals(4, view.findViewById<LinearLayout>(R.id.widget_days)!!.childCount)
        assertTrue(view.findViewById<LinearLayout>(R.id.widget_periods)!!.childCount > 0)
    }

    @Test
    fun deletingAWidgetRemovesItsSettingAndCancelsItsWork() {
        val id = drawnWidget(OSLO)
        // The periodic work that the place pick schedules under the widget's id.
        workManager.enqueueUniquePeriodicWork(id.toString(), androidx.work.ExistingPeriodicWorkPolicy.KEEP,
            androidx.work.PeriodicWorkRequest.Builder(WidgetWorker::class.java, 60L, java.util.concurrent.TimeUnit.MINUTES).build())

        // The delete broadcast carries the single-id extra, not the ids array that update sends.
        shadowOf(manager).getAppWidgetProviderFor(id).onReceive(
            app, Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))

        // The setting is gone immediately after onReceive returns; the cancellation is then
        // awaited.
        assertNull(prefs.widgetLocations[id])
        awaitWork { workManager.getWorkInfosForUniqueWork(id.toString()).get().all { it.state == WorkInfo.State.CANCELLED } }
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfosForUniqueWork(id.toString()).get().single().state)
    }

    @Test
    fun deletingAWidgetCancelsItsRefreshWaitingToRetry() {
        val id = drawnWidget(OSLO)
        backend.failing = true
        update(id)
        // runAttemptCount above zero while ENQUEUED means the work has run, failed and is waiting
        // to retry.
        awaitWork { workManager.getWorkInfosByTag("widget_work").get().any { it.runAttemptCount > 0 && it.state == WorkInfo.State.ENQUEUED } }
        // single() requires exactly one widget work item still waiting at this point.
        val retrying = workManager.getWorkInfosByTag("widget_work").get().single { it.state == WorkInfo.State.ENQUEUED }.id

        shadowOf(manager).getAppWidgetProviderFor(id).onReceive(
            app, Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))

        awaitWork { workManager.getWorkInfoById(retrying).get()!!.state == WorkInfo.State.CANCELLED }
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfoById(retrying).get()!!.state)
    }

    @Test
    fun failingServerLeavesTheWidgetAsItWasAndRetries() {
        val id = drawnWidget(OSLO)
        val shown = text(id, R.id.widget_temperature)
        backend.failing = true
        // Cleared so the check below sees only the requests made by this update.
        backend.requests.clear()

        update(id)
        awaitWork { workManager.getWorkInfosByTag("widget_work").get().any { it.runAttemptCount > 0 && it.state == WorkInfo.State.ENQUEUED } }

        assertTrue(backend.requests.toString(), "ShortForecastByPlace" in backend.requests)
        // The failed run leaves the earlier temperature and name on the widget.
        assertEquals(shown, text(id, R.id.widget_temperature))
        assertEquals("Oslo", text(id, R.id.widget_location_name))
    }
}
