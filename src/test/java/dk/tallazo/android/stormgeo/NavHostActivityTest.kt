package dk.tallazo.android.stormgeo

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.build.AppBuildConfig
import app.config4.ConfigKey
import app.settings.SharedSettings
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import screens.Screens
import stubs.weather.WeatherBackend
import timber.log.Timber
import java.util.concurrent.CopyOnWriteArrayList

/**
 * NavHostActivity launched as Android launches the app: the Application from the manifest, then
 * the launcher activity with its intent. Play app-update is its fake manager (FakeUpdateManagerFactory);
 * remote config comes from the weather stand-in, which asks for version 4.1.0.
 * Fragments not in the build yet are
 * stood in for by an empty Fragment in these tests only (AwaitedFragments), so the navigation the
 * activity does can be checked; a fragment class in the build is built as it is.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeUpdateManagerFactory::class], instrumentedPackages = ["com.google.android.play.core.appupdate"])
class NavHostActivityTest {

    companion object {
        /** Runs this class's static set-up (the stand-in and its URL) before Robolectric builds the app. */
        @org.junit.BeforeClass @JvmStatic fun standInBeforeTheApp() = Unit

        init {
            val backend = WeatherBackend(0)
            backend.remoteConfig[ConfigKey.MINIMUM_VERSION_REQUIRED.value] = "4.1.0"
            System.setProperty(FirebaseRemoteConfig.URL_SETTING, backend.start())
        }
    }

    private object AwaitedFragments : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
            if (runCatching { Class.forName(className, false, classLoader) }.isSuccess) super.instantiate(classLoader, className) else Fragment()
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        FakeUpdateManagerFactory.updateAvailable = false
        FakeUpdateManagerFactory.answerAfter = null
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                (activity as FragmentActivity).supportFragmentManager.fragmentFactory = AwaitedFragments
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun completeOnboarding() = assertTrue(
        app.getSharedPreferences("${app.packageName}_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean(SharedSettings.KEY_ONBOARDING_COMPLETED, true).commit(),
    )

    private fun launch(intent: Intent = Intent(app, NavHostActivity::class.java)): NavController {
        val activity = Robolectric.buildActivity(NavHostActivity::class.java, intent).setup().get()
        return (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }

    /** Runs the main looper until [done] holds (the update check answers on it). */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) { if (done()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
    }

    @Test
    fun freshInstallOpensOnboardingAndCompletedOnboardingOpensFrontPage() {
        val fresh = launch()
        assertEquals(R.id.feature_onboarding_navigation, fresh.graph.startDestinationId)
        assertEquals(R.id.onboardingFragment, fresh.currentDestination?.id)

        completeOnboarding()
        val next = launch()
        assertEquals(R.id.feature_frontpage_navigation, next.graph.startDestinationId)
        assertEquals(R.id.frontpageFragment, next.currentDestination?.id)
    }

    /** Onboarded, with remote config activated first (so the update check reads the 4.1.0 the stand-in asks for) and Play offering an update. */
    private fun askForACriticalUpdate() {
        completeOnboarding()
        val fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate()
        idleUntil { fetch.isComplete }
        FakeUpdateManagerFactory.updateAvailable = true
    }

    @Test
    fun criticalUpdatePopsFrontPageAndOpensKillswitch() {
        askForACriticalUpdate()
        val nav = launch()
        idleUntil { nav.currentDestination?.id == R.id.killswitchFragment }

        assertEquals(R.id.killswitchFragment, nav.currentDestination?.id)
        assertTrue(nav.currentBackStack.value.none { it.destination.id == R.id.feature_frontpage_navigation || it.destination.id == R.id.frontpageFragment })
    }

    @Test
    fun criticalUpdateThatPlayAnswersAfterTheFrontPagesBottomNavigationActionStillOpensKillswitch() {
        askForACriticalUpdate()
        // Play holds its answer until the front page has sent the activity its bottom-navigation action.
        val playAnswers = TaskCompletionSource<Void>()
        FakeUpdateManagerFactory.answerAfter = playAnswers.task
        val actions = CopyOnWriteArrayList<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (message.startsWith("onHandleAction, action: EnableBottomNavigation")) actions += message
            }
        }
        Timber.plant(tree)
        try {
            val nav = launch()
            // The front page lays itself out below the status bar (so the window gets one); once it shows
            // its place, its bottom-navigation handler has sent the action (the first frames after).
            val root = (nav.context as Activity).window.decorView
            val statusBar = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 24, 0, 0)).build()
            Screens.idleUntil { ViewCompat.dispatchApplyWindowInsets(root, statusBar); Screens.texts(root).any { it.startsWith("Bergen") } }
            Screens.idle()
            assertEquals(R.id.frontpageFragment, nav.currentDestination?.id)

            playAnswers.setResult(null)
            idleUntil { nav.currentDestination?.id == R.id.killswitchFragment }

            assertTrue(actions.isNotEmpty())
            assertEquals(R.id.killswitchFragment, nav.currentDestination?.id)
            assertEquals(View.GONE, root.findViewById<View>(R.id.bottomNavigationView)!!.visibility)
        } finally {
            Timber.uproot(tree)
        }
    }

    @Test
    fun criticalUpdateAfterAPlayerLinkStartLeavesOnlyTheKillswitchAndBackClosesTheApp() {
        askForACriticalUpdate()
        val nav = launch(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("weather://player/1904211"), app, NavHostActivity::class.java))
        idleUntil { nav.currentDestination?.id == R.id.killswitchFragment }

        assertEquals(listOf(R.id.killswitchFragment), nav.currentBackStack.value.map { it.destination.id } - nav.graph.id)
        val activity = nav.context as NavHostActivity
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFlexibleUpdateDownloadedAfterTheUserChangedTabOffersItsInstall() {
        completeOnboarding()
        val nav = launch()
        val root = (nav.context as Activity).window.decorView
        val tabs = root.findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!
        val statusBar = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 24, 0, 0)).build()
        val shown = { text: String -> Screens.idleUntil { ViewCompat.dispatchApplyWindowInsets(root, statusBar); Screens.texts(root).any { it.startsWith(text) } } }
        // Play offers a flexible update; the user asks for it in Settings and accepts Play's dialog.
        val play = FakeUpdateManagerFactory.created
        play.setUpdateAvailable(AppBuildConfig().versionCode + 1, AppUpdateType.FLEXIBLE)
        tabs.selectedItemId = R.id.feature_settings_navigation
        shown("Check for an app update")
        Screens.click(root, "Check for an app update")
        idleUntil { play.isConfirmationDialogVisible }
        play.userAcceptsUpdate()
        play.downloadStarts()
        // While Play downloads, the user goes to the front page, which sends its bottom-navigation action.
        tabs.selectedItemId = R.id.feature_frontpage_navigation
        shown("Bergen")
        Screens.idle()
        play.downloadCompletes()

        tabs.selectedItemId = R.id.feature_settings_navigation
        shown("Install the app update")
        assertTrue(Screens.texts(root).toString(), "Install the app update" in Screens.texts(root))
        // The screen's last frames run here, not left pending for the next case's Compose work.
        Screens.idle()
    }

    @Test
    fun notificationTapOpensFrontPageForItsLocation() {
        completeOnboarding()
        val intent = Intent(app, NavHostActivity::class.java)
            .putExtra("key_location_id", 42L)
            .putExtra("key_type_id", "EXTREME_WEATHER")
            .putExtra("key_forecast_date", "2026-12-16")
        val nav = launch(intent)

        val entry = nav.currentBackStackEntry!!
        assertEquals(R.id.frontpageFragment, entry.destination.id)
        assertEquals(42L, entry.arguments!!.getLong("initial_location_id"))
        assertEquals("EXTREME_WEATHER", entry.arguments!!.getString("notification_type"))
        assertEquals("2026-12-16", entry.arguments!!.getString("forecast_date"))
    }
}
