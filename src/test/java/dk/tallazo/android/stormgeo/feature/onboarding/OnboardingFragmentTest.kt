package dk.tallazo.android.stormgeo.feature.onboarding

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.config4.ConfigKey
import app.settings.SharedSettings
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import screens.Screens
import stubs.weather.WeatherBackend
import ui2.FragmentResultKey

/**
 * Onboarding as a user meets it on a fresh install: NavHostActivity starts on it, with the
 * search screen it opens (places from the weather stand-in) and the settings screen, both the real
 * ones.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OnboardingFragmentTest {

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
    private lateinit var activity: NavHostActivity
    private lateinit var nav: NavController
    private lateinit var host: NavHostFragment

    @Before
    fun setUp() {
        Screens.awaitMissingFragments(app)
        activity = Robolectric.buildActivity(NavHostActivity::class.java).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        nav = host.navController
        Screens.idle()
        assertEquals(R.id.onboardingFragment, nav.currentDestination?.id)
    }

    private val screen get() = host.childFragmentManager.primaryNavigationFragment!!.requireView()
    private fun onboardingCompleted() =
        app.getSharedPreferences("${app.packageName}_prefs", Context.MODE_PRIVATE).getBoolean(SharedSettings.KEY_ONBOARDING_COMPLETED, false)

    /** Answers the system's location permission request that the location page makes (a new one after [after]). */
    private fun answerPermission(grant: Boolean, after: ShadowActivity.PermissionsRequest? = null): ShadowActivity.PermissionsRequest {
        Screens.idleUntil { shadowOf(activity).lastRequestedPermission.let { it != null && it !== after } }
        val request = shadowOf(activity).lastRequestedPermission!!
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        if (grant) shadowOf(app).grantPermissions(*request.requestedPermissions)
        // Answered as the system answers: the result of the permission request it started.
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(request.requestedPermissions.size) { result }))
        Screens.idle()
        return request
    }

    /** A screen the onboarding opened answers [key] with "ok" (and [extras]) and closes. */
    private fun returnFrom(key: FragmentResultKey, vararg extras: Pair<String, Any>) {
        host.childFragmentManager.setFragmentResult(key.requestKey, bundleOf("result_key" to "result_value_ok", *extras))
        nav.popBackStack()
        Screens.idle()
    }

    @Test
    fun finishingMarksOnboardingDoneAndOpensFrontPage() {
        assertTrue("Welcome" in Screens.texts(screen))
        Screens.click(screen, "Get started")
        answerPermission(grant = true)

        // The location page opens the search screen in its onboarding mode (2).
        Screens.click(screen, "Add a place")
        Screens.idle()
        assertEquals(R.id.locationSearchFragment, nav.currentDestination?.id)
        assertEquals(2, nav.currentBackStackEntry!!.arguments!!.getInt("mode"))
        // The search screen: a place picked there comes back to the onboarding.
        Screens.idleUntil { "My position" in Screens.texts(screen) }
        Screens.type(screen, "search_field", "Ber")
        Screens.idleUntil { "Bergen" in Screens.texts(screen) }
        Screens.click(screen, "Bergen")
        Screens.idleUntil { nav.currentDestination?.id == R.id.onboardingFragment }
        assertEquals(R.id.onboardingFragment, nav.currentDestination?.id)

        // Back on the notifications page, which opens the notification settings.
        Screens.idleUntil { "Choose alerts" in Screens.texts(screen) }
        Screens.click(screen, "Choose alerts")
        Screens.idle()
        assertEquals(R.id.settingsFragment, nav.currentDestination?.id)
        assertEquals("notifications", nav.currentBackStackEntry!!.arguments!!.getString("screen"))
        assertFalse(onboardingCompleted())
        // The settings' notifications page, left with its back button, answers the onboarding.
        Screens.idleUntil { "Today's forecast" in Screens.texts(screen) }
        Screens.click(screen, "Back")
        Screens.idle()

        assertTrue(onboardingCompleted())
        assertEquals(R.id.frontpageFragment, nav.currentDestination?.id)
        assertTrue(nav.currentBackStack.value.none { it.destination.id == R.id.onboardingFragment })
    }

    @Test
    fun skippingMarksOnboardingDoneAndOpensFrontPage() {
        Screens.click(screen, "Skip")
        Screens.idle()

        assertTrue(onboardingCompleted())
        assertEquals(R.id.frontpageFragment, nav.currentDestination?.id)
        assertTrue(nav.currentBackStack.value.none { it.destination.id == R.id.onboardingFragment })
    }

    @Test
    fun denyingLocationPermissionShowsRationale() {
        Screens.click(screen, "Get started")
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true)
        val first = answerPermission(grant = false)

        // With a rationale due, the location page asks again (the location-permission poster).
        Screens.idleUntil { shadowOf(activity).lastRequestedPermission !== first }
        val second = shadowOf(activity).lastRequestedPermission!!
        assertTrue(second !== first)
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in second.requestedPermissions)

        // Denied again with no rationale due: denied for good, the dialog leads to the settings.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, false)
        answerPermission(grant = false, after = first)
        Screens.idleUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog()!!
        assertTrue(dialog.isShowing)
        assertTrue("Location access is off" in Screens.texts(dialog.window!!.decorView))
        assertFalse(onboardingCompleted())
    }
}
