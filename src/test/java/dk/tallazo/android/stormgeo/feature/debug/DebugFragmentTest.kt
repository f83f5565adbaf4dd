package dk.tallazo.android.stormgeo.feature.debug

import android.app.Application
import android.content.Context
import androidx.navigation.fragment.NavHostFragment
import app.config4.ConfigKey
import app.settings.SharedSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dk.tallazo.android.stormgeo.NavHostActivity
import dk.tallazo.android.stormgeo.R
import dk.tallazo.android.stormgeo.WeatherApplication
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
import ui2.FragmentResultKey

/**
 * The debug screen opened from the front page (an empty fragment until it is in the build) with
 * the front page's action: a changed dev option is stored, and leaving tells the front page that
 * the feature was modified.
 */
@RunWith(RobolectricTestRunner::class)
class DebugFragmentTest {

    companion object {
        /** Runs this class's static set-up (the stand-in and its URL) before Robolectric builds the app. */
        @org.junit.BeforeClass @JvmStatic fun standInBeforeTheApp() = Unit

        init {
            val backend = WeatherBackend(0)
            backend.remoteConfig[ConfigKey.MINIMUM_VERSION_REQUIRED.value] = "1.0.0"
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
        val front = host.childFragmentManager.primaryNavigationFragment!!
        var modified = 0
        host.childFragmentManager.setFragmentResultListener(FragmentResultKey.FeatureModifiedResultKey.requestKey, front) { _, _ -> modified++ }

        host.navController.navigate(R.id.action_frontpageFragment_to_debugFragment)
        val screen = { (host.childFragmentManager.primaryNavigationFragment as? DebugFragment)?.view }
        Screens.idleUntil { screen()?.let { "Force English (en-US)" in Screens.texts(it) } == true }
        val settings = (app as WeatherApplication).coreComponent.settingsStore
        assertFalse(settings.devOptions.forceEnLang)
        Screens.click(screen()!!, "Force English (en-US)")
        Screens.idleUntil { settings.devOptions.forceEnLang }
        assertTrue(settings.devOptions.forceEnLang)
        assertEquals(0, modified)

        activity.onBackPressedDispatcher.onBackPressed()
        Screens.idle()
        assertEquals(R.id.frontpageFragment, host.navController.currentDestination?.id)
        assertEquals(1, modified)
    }
}
