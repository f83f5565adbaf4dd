/*
 * These tests cover the kill switch screen as NavHostActivity opens it at launch. The
 * UpdateManagers shadow replaces AppUpdateManagerFactory.create, so each manager offers an
 * immediate update one version code above the build, and each one is kept in a shared list. The
 * companion init points remote config at a WeatherBackend that asks for a minimum version of
 * 4.1.0. setUp clears the list, marks onboarding done, activates remote config, launches the
 * activity and waits for killswitchFragment. The tests then press the button or inspect the
 * managers and the bottom navigation.
 */
package dk.tallazo.android.stormgeo.appupdate.killswitch

import android.app.Application
import android.content.Context
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.build.AppBuildConfig
import app.config4.ConfigKey
import app.settings.SharedSettings
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dk.tallazo.android.stormgeo.NavHostActivity
import dk.tallazo.android.stormgeo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import screens.Screens
import stubs.weather.WeatherBackend

/**
 * The kill switch as a user meets it: remote config asks for a newer version than this one and
 * Play offers an immediate update, so NavHostActivity opens it at the start. Play app-update is
 * its own FakeAppUpdateManager, one per AppUpdateManagerFactory.create (kept in [managers]).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KillswitchFragmentTest.UpdateManagers::class], instrumentedPackages = ["com.google.android.play.core.appupdate"])
class KillswitchFragmentTest {

    @Implements(AppUpdateManagerFactory::class)
    class UpdateManagers {
        companion object {
        /** Runs this class's static set-up (the stand-in and its URL) before Robolectric builds the app. */
        @org.junit.BeforeClass @JvmStatic fun standInBeforeTheApp() = Unit

            /**
             * The list is static and shared across tests; setUp clears it so it holds only
             * managers created during the current test.
             */
            val managers = mutableListOf<FakeAppUpdateManager>()

            @JvmStatic
            @Implementation
            fun create(context: Context): AppUpdateManager = FakeAppUpdateManager(context).also {
                // versionCode + 1 always exceeds the installed build, so every manager reports an
                // update.
                it.setUpdateAvailable(AppBuildConfig().versionCode + 1, AppUpdateType.IMMEDIATE)
                managers += it
            }
        }
    }

    companion object {
        init {
            val backend = WeatherBackend(0)
            backend.remoteConfig[ConfigKey.MINIMUM_VERSION_REQUIRED.value] = "4.1.0"
            System.setProperty(FirebaseRemoteConfig.URL_SETTING, backend.start())
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var host: NavHostFragment

    @Before
    fun setUp() {
        // Without this clear, managers from earlier tests would satisfy the `any` checks below.
        UpdateManagers.managers.clear()
        Screens.awaitMissingFragments(app)
        // commit is synchronous, so the activity built below already sees onboarding as completed.
        app.getSharedPreferences("${app.packageName}_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean(SharedSettings.KEY_ONBOARDING_COMPLETED, true).commit()
        val fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate()
        // The fetch completes before the activity is built, so the activated minimum version is in
        // place when it starts.
        Screens.idleUntil { fetch.isComplete }
        val activity = Robolectric.buildActivity(NavHostActivity::class.java).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The wait ends once killswitchFragment is current; the assertion that follows fails the
        // test if it never was.
        Screens.idleUntil { host.navController.currentDestination?.id == R.id.killswitchFragment }
        assertEquals(R.id.killswitchFragment, host.navController.currentDestination?.id)
        // Pending frames run here, so the tests start from a settled screen.
        Screens.idle()
    }

    /**
     * The getter is re-evaluated on every access and returns the view of the fragment showing the
     * current destination.
     */
    private val screen get() = host.childFragmentManager.primaryNavigationFragment!!.requireView()

    @Test
    fun updateButtonStartsImmediateUpdate() {
        Screens.click(screen, "Update app")
        // `any` is used because the screen may have created more than one manager, and any of them
        // may start the flow.
        Screens.idleUntil { UpdateManagers.managers.any { it.isImmediateFlowVisible } }

        assertTrue(UpdateManagers.managers.any { it.isImmediateFlowVisible })
        // The error text must be absent when the update flow starts.
        assertFalse("Something went wrong. Please try again." in Screens.texts(screen))
    }

    @Test
    fun bottomNavigationIsHiddenSoTheAppCannotBeReached() {
        // GONE hides the bottom navigation, so the other destinations cannot be reached from the
        // kill switch.
        assertEquals(View.GONE, host.requireActivity().findViewById<View>(R.id.bottomNavigationView)!!.visibility)
    }

    @Test
    fun failedUpdateShowsErrorText() {
        // The update is gone by the time the user presses the button.
        UpdateManagers.managers.forEach { it.setUpdateNotAvailable() }
        // Every manager already reports no update at this point, so the press should end in the
        // error text.
        Screens.click(screen, "Update app")
        Screens.idleUntil { "Something went wrong. Please try again." in Screens.texts(screen) }

        assertTrue("Something went wrong. Please try again." in Screens.texts(screen))
        // No manager shows the immediate flow once the update has been withdrawn.
        assertFalse(UpdateManagers.managers.any { it.isImmediateFlowVisible })
    }
}
