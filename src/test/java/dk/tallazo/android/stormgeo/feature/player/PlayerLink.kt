package dk.tallazo.android.stormgeo.feature.player

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import app.settings.SharedSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dk.tallazo.android.stormgeo.NavHostActivity
import dk.tallazo.android.stormgeo.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import screens.Screens
import stubs.account.AccountBackend
import stubs.weather.WeatherBackend

/**
 * The player as a link opens it, for the player tests: an onboarded app on a device with an id
 * (Robolectric's has no ANDROID_ID; a phone always has one), [open] for `weather://player/{assetId}`
 * on NavHostActivity, [await] in real time and [close]. The stand-ins' addresses are read when the
 * app is built: [startStandIns] runs in the test class's @BeforeClass.
 */
class PlayerLink {
    companion object {
        fun startStandIns(weather: WeatherBackend, accounts: AccountBackend) {
            val url = weather.start()
            System.setProperty(FirebaseRemoteConfig.URL_SETTING, url)
            System.setProperty("firebase.functions.url", url)
            System.setProperty("weather.video.url", url)
            System.setProperty(config.RequestConfiguration.ACCOUNT_API_URL, accounts.start())
            weather.remoteConfig["show_user_survey_banner"] = "false"
        }
    }

    val app = RuntimeEnvironment.getApplication()
    lateinit var controller: ActivityController<NavHostActivity>
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-7")
        app.getSharedPreferences("${app.packageName}_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean(SharedSettings.KEY_ONBOARDING_COMPLETED, true).commit()
        val fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate()
        Screens.idleUntil { fetch.isComplete }
        ShadowChoreographer.setPaused(true)
    }

    /** Opens the link to [assetId] and returns the player screen once it holds its session. */
    fun open(assetId: Int): PlayerFragment {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("weather://player/$assetId"), app, NavHostActivity::class.java)
        controller = Robolectric.buildActivity(NavHostActivity::class.java, link).setup()
        val player = host().childFragmentManager.fragments.single() as PlayerFragment
        Screens.idleUntil { player.viewModel.getState().playerSession != null }
        return player
    }

    fun host() = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /** Waits in real time (the stand-ins, ExoPlayer's loader and the position timer run on their own threads). */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) Screens.idle(1)
    }

    fun <T : View> find(view: View, type: Class<T>, label: String? = null): T? = when {
        type.isInstance(view) && (label == null || view.contentDescription == label) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type, label) }
        else -> null
    }

    fun close() {
        scope.cancel()
        controller.pause().stop().destroy()
        Screens.idle()
    }
}
