package dk.tallazo.android.stormgeo.feature.settings

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.graphics.Insets
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.NavHostFragment
import app.settings.Orientation
import app.settings.SharedSettings
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dk.tallazo.android.stormgeo.NavHostActivity
import dk.tallazo.android.stormgeo.R
import dk.tallazo.android.stormgeo.feature.frontpage.FrontPageFragment
import injection.getAppComponent
import java.time.Clock
import java.time.Instant
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import host.PushTokenShadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import screens.Screens
import stubs.weather.WeatherBackend

/**
 * Settings as the user reaches it: the bottom navigation's Settings tab of NavHostActivity, the
 * stand-in on loopback answering remote config and the callable functions.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsFragmentTest {

    companion object {
        /** Runs this class's static set-up (the stand-in and its URL) before Robolectric builds the app. */
        @org.junit.BeforeClass @JvmStatic fun standInBeforeTheApp() = Unit

        val backend = WeatherBackend(0, Clock.fixed(Instant.parse("2026-12-15T11:00:00Z"), ZoneId.of("UTC")))

        init {
            val url = backend.start()
            System.setProperty(FirebaseRemoteConfig.URL_SETTING, url)
            System.setProperty(FirebaseFunctions.URL_SETTING, url)
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val settings get() = getAppComponent(app).settingsStore
    private lateinit var controller: ActivityController<NavHostActivity>

    @Before
    fun setUp() {
        backend.calls.clear()
        // Android names an app's process after its package unless the manifest says otherwise;
        // Robolectric leaves it null, and WorkManager then runs no work in this process.
        app.applicationInfo.processName = app.packageName
        app.getSharedPreferences("${app.packageName}_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean(SharedSettings.KEY_ONBOARDING_COMPLETED, true).commit()
        val fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate()
        Screens.idleUntil { fetch.isComplete }
        ShadowChoreographer.setPaused(true)
        controller = Robolectric.buildActivity(NavHostActivity::class.java).setup()
        Screens.idle()
    }

    @After
    fun tearDown() {
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        runCatching { controller.pause().stop().destroy() }
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        Screens.idle()
    }

    private val host get() = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /** The shown screen's view once it shows [text] (the window gets a status bar as a phone's has). */
    private fun screen(text: String): View {
        val root = controller.get().window.decorView
        val statusBar = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 24, 0, 0)).build()
        val shown = { host.childFragmentManager.primaryNavigationFragment?.view ?: root }
        Screens.idleUntil { ViewCompat.dispatchApplyWindowInsets(root, statusBar); text in Screens.texts(shown()) }
        assertTrue(Screens.texts(shown()).toString(), text in Screens.texts(shown()))
        return shown()
    }

    /** The user taps the bottom navigation's Settings item. */
    private fun openSettingsTab(): View {
        controller.get().findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!.selectedItemId = R.id.feature_settings_navigation
        val settings = screen("Table type")
        // The screen's postponed enter transition starts with its insets: the screen shows, the front page is gone.
        val statusBar = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 24, 0, 0)).build()
        Screens.idleUntil { ViewCompat.dispatchApplyWindowInsets(controller.get().window.decorView, statusBar); settings.alpha == 1f }
        assertEquals(listOf(settings), (0 until (settings.parent as ViewGroup).childCount).map { (settings.parent as ViewGroup).getChildAt(it) })
        return settings
    }

    /** Runs the main looper until [done] holds; for work on other threads (HTTP), up to 20 s of real time. */
    private fun waitFor(done: () -> Boolean) = repeat(200) { if (!done()) { Screens.idle(1); Thread.sleep(100) } }

    private fun dialog(text: String): View {
        val shown = { ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }.lastOrNull { text in Screens.texts(it) } }
        Screens.idleUntil { shown() != null }
        return shown()!!
    }

    @Test
    fun darkThemeIsStoredAndApplied() {
        val root = openSettingsTab()
        assertEquals(R.id.settingsFragment, host.navController.currentDestination?.id)
        Screens.click(root, "Theme")
        Screens.click(dialog("Dark"), "Dark")
        // The night mode recreates the activity; Robolectric's recreation fails at its last step
        // (window focus on a window it has not attached), after the mode is applied.
        runCatching { Screens.idleUntil { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES } }
        assertEquals("NIGHT", settings.userThemeSetting)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun tableTypeReachesTheFrontPage() {
        val root = openSettingsTab()
        Screens.click(root, "Table type")
        Screens.click(dialog("Horizontal"), "Horizontal")
        Screens.idleUntil { settings.userTableTypeSettings == "HORIZONTAL" }

        controller.get().findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!.selectedItemId = R.id.feature_frontpage_navigation
        val front = { host.childFragmentManager.primaryNavigationFragment as? FrontPageFragment }
        Screens.idleUntil { front()?.viewModel?.getState()?.userTableTypeSetting == Orientation.HORIZONTAL }
        assertEquals(Orientation.HORIZONTAL, front()!!.viewModel.getState().userTableTypeSetting)
    }

    @Test
    fun turningOnANotificationSubscribesItsTime() {
        Screens.click(openSettingsTab(), "Notifications")
        val root = screen("Today's forecast")
        Screens.toggle(root, 0)
        waitFor { backend.calls.isNotEmpty() }
        val (name, params) = backend.calls.single()
        assertEquals("pushSubscriptionFunc", name)
        assertEquals("forecast-today", params["notificationType"])
        assertEquals(PushTokenShadow.TOKEN, params["deviceId"])
        // The default time (remote config, 07:00 local) is sent in UTC.
        val expected = java.time.OffsetTime.of(java.time.LocalTime.of(7, 0), java.time.OffsetTime.now().offset)
            .withOffsetSameInstant(java.time.ZoneOffset.UTC).toLocalTime().toString()
        assertEquals(expected, params["notificationTime"])
        assertTrue(settings.userNotificationSettings.getValue(dk.tallazo.android.stormgeo.data.prefs.NotificationType.TODAY).enabled)
    }

    /** The table test: leaving the vertical table asks for feedback; the form's answer is sent on. */
    private fun sendFeedback(stars: Int, text: String): View {
        Screens.click(openSettingsTab(), "Table type")
        Screens.click(dialog("Horizontal"), "Horizontal")
        Screens.click(dialog("You left the new table"), "Give feedback")
        val form = dialog("How do you like it?")
        if (stars > 0) Screens.toggle(form, stars - 1)
        if (text.isNotEmpty()) Screens.type(form, text)
        Screens.idle()
        Screens.click(form, "Send")
        return dialog("Thank you!")
    }

    @Test
    fun ratingWithTextReachesRegisterFeedback() {
        sendFeedback(4, "Too much scrolling")
        waitFor { backend.calls.isNotEmpty() }
        val (name, params) = backend.calls.single()
        assertEquals("registerFeedback", name)
        assertEquals("4", params["ratingValue"])
        assertEquals("Too much scrolling", params["reviewText"])
    }

    @Test
    fun unratedFeedbackIsSentWithRatingZero() {
        // No star chosen: the form sends rating 0 and the worker passes it on as it is.
        sendFeedback(0, "")
        waitFor { backend.calls.isNotEmpty() }
        assertEquals(listOf("registerFeedback" to "0"), backend.calls.map { (name, params) -> name to params["ratingValue"] })
        assertEquals("", backend.calls.single().second["reviewText"])
    }
}
