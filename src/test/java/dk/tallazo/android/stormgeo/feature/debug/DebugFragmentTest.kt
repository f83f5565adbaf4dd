package dk.tallazo.android.stormgeo.feature.debug

import android.app.Application
import android.content.Context
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import app.config4.ConfigKey
import app.settings.SharedSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dk.tallazo.android.stormgeo.NavHostActivity
import dk.tallazo.android.stormgeo.R
import dk.tallazo.android.stormgeo.WeatherApplication
import dk.tallazo.android.stormgeo.feature.frontpage.FrontPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import screens.Screens
import stubs.weather.WeatherBackend

/**
 * The debug screen opened from the front page with the front page's action: the screen shows, a
 * changed dev option is stored, and the front page resets (told the feature was modified) when the
 * user comes back to it.
 */
@RunWith(RobolectricTestRunner::class)
class DebugFragmentTest {

    companion object {
        /** Runs this class's static set-up (the stand-in and its URL) before Robolectric builds the app. */
        @org.junit.BeforeClass @JvmStatic fun standInBeforeTheApp() = Unit

        init {
            val backend = WeatherBackend(0)
            backend.remoteConfig[ConfigKey.MINIMUM_VERSION_REQUIRED.value] = "1.0.0"
            // The front page's select-after-scroll-end then follows the user's setting alone.
            backend.remoteConfig[ConfigKey.SELECT_AFTER_SCROLL_END.value] = "false"
            System.setProperty(FirebaseRemoteConfig.URL_SETTING, backend.start())
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun changedDevOptionIsStoredAndFrontPageIsToldToReset() {
        app.getSharedPreferences("${app.packageName}_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean(SharedSettings.KEY_ONBOARDING_COMPLETED, true).commit()
        Screens.awaitMissingFragments(app)
        val activity = Robolectric.buildActivity(NavHostActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        Screens.idle()
        val front = host.childFragmentManager.primaryNavigationFragment as FrontPageFragment
        val settings = (app as WeatherApplication).coreComponent.settingsStore
        Screens.idleUntil { front.viewModel.getState().isSelectAfterScrollEndEnabled }

        host.navController.navigate(R.id.action_frontpageFragment_to_debugFragment)
        val screen = { (host.childFragmentManager.primaryNavigationFragment as? DebugFragment)?.view }
        Screens.idleUntil { screen()?.let { "Force English (en-US)" in Screens.texts(it) } == true }
        // The screen's postponed enter transition starts with its insets: the screen shows, the front page is gone.
        val statusBar = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 24, 0, 0)).build()
        val debug = screen()!!
        Screens.idleUntil { ViewCompat.dispatchApplyWindowInsets(activity.window.decorView, statusBar); debug.alpha == 1f }
        assertEquals(listOf(debug), (debug.parent as ViewGroup).children.toList())
        assertFalse(settings.devOptions.forceEnLang)
        Screens.click(screen()!!, "Force English (en-US)")
        Screens.idleUntil { settings.devOptions.forceEnLang }
        assertTrue(settings.devOptions.forceEnLang)
        // A setting the front page reads again when it resets; it resets only when the user comes back.
        settings.enableSelectAfterScrollEnd = false
        Screens.idle()
        assertTrue(front.viewModel.getState().isSelectAfterScrollEndEnabled)

        activity.onBackPressedDispatcher.onBackPressed()
        Screens.idleUntil { !front.viewModel.getState().isSelectAfterScrollEndEnabled }
        assertEquals(R.id.frontpageFragment, host.navController.currentDestination?.id)
        assertFalse(front.viewModel.getState().isSelectAfterScrollEndEnabled)
    }
}
