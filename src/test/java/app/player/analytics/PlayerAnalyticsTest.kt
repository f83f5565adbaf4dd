package app.player.analytics

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.ImageButton
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import app.settings.SharedSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dk.tallazo.android.stormgeo.NavHostActivity
import dk.tallazo.android.stormgeo.R
import dk.tallazo.android.stormgeo.feature.player.PlayerFragment
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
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
import player.ui.ChapterSeekBar
import screens.Screens
import stubs.account.AccountBackend
import stubs.weather.WeatherBackend
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import player.playback.events.PlayerEvent

/**
 * The player's analytics as the app's start wires it: the link `weather://player/{assetId}` plays
 * the stand-in's stream, and the player's events reach the analytics library's tracker (the SDK
 * session's FirebaseAnalyticsLibrary), seen here through the tracker's own log line of each event.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class PlayerAnalyticsTest {
    companion object {
        private val weather = WeatherBackend(0)
        private val accounts = AccountBackend()

        @BeforeClass @JvmStatic
        fun startStandIns() {
            val url = weather.start()
            System.setProperty(FirebaseRemoteConfig.URL_SETTING, url)
            System.setProperty("firebase.functions.url", url)
            System.setProperty("weather.video.url", url)
            System.setProperty(config.RequestConfiguration.ACCOUNT_API_URL, accounts.start())
            weather.remoteConfig["show_user_survey_banner"] = "false"
        }

        @AfterClass @JvmStatic
        fun stopStandIns() = accounts.stop()
    }

    /** A video event the tracker logged: its name and parameters. */
    data class Logged(val event: String, val params: String)

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<NavHostActivity>
    private val logged = CopyOnWriteArrayList<Logged>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val tracker = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            Regex("trackEvent, event: (video_\\w+), parameters: Bundle\\[(.*)]").matchEntire(message)
                ?.let { logged += Logged(it.groupValues[1], it.groupValues[2]) }
        }
    }

    @Before
    fun setUp() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-7")
        app.getSharedPreferences("${app.packageName}_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean(SharedSettings.KEY_ONBOARDING_COMPLETED, true).commit()
        val fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate()
        Screens.idleUntil { fetch.isComplete }
        ShadowChoreographer.setPaused(true)
        Timber.plant(tracker)
    }

    @After
    fun tearDown() {
        Timber.uproot(tracker)
        scope.cancel()
        controller.pause().stop().destroy()
        Screens.idle()
    }

    private fun openLink(assetId: Int): PlayerFragment {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("weather://player/$assetId"), app, NavHostActivity::class.java)
        controller = Robolectric.buildActivity(NavHostActivity::class.java, link).setup()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val player = host.childFragmentManager.fragments.single() as PlayerFragment
        Screens.idleUntil { player.viewModel.getState().playerSession != null }
        return player
    }

    private fun <T : View> find(view: View, type: Class<T>, label: String? = null): T? = when {
        type.isInstance(view) && (label == null || view.contentDescription == label) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type, label) }
        else -> null
    }

    /** Waits in real time (the stand-ins, ExoPlayer's loader and the position timer run on their own threads). */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) Screens.idle(1)
    }

    private fun events() = logged.map { it.event }

    /** The player's states and positions, as its events report them. */
    private fun watch(player: PlayerFragment): MutableList<PlayerEvent> {
        val seen = CopyOnWriteArrayList<PlayerEvent>()
        player.viewModel.getState().playerSession!!.getInfo().getPlaybackState()
            .onEach { if (it is PlayerEvent.PlayerState || it is PlayerEvent.Position) seen += it }.launchIn(scope)
        return seen
    }

    private fun position(seen: List<PlayerEvent>) = (seen.lastOrNull { it is PlayerEvent.Position } as PlayerEvent.Position?)?.playbackPosition

    /** Paused, the seek bar's drag seeks to [second]; the position timer then reports it. */
    private fun seekTo(view: View, seen: List<PlayerEvent>, second: Int) {
        val seekBar = find(view, ChapterSeekBar::class.java)!!
        val drag = shadowOf(seekBar).onSeekBarChangeListener
        drag.onStartTrackingTouch(seekBar)
        seekBar.progress = second
        drag.onStopTrackingTouch(seekBar)
        await { position(seen) == second * 1000L }
    }

    private fun assertInOrder(expected: List<String>) {
        val names = events()
        var at = 0
        expected.forEach { name ->
            at = names.subList(at, names.size).indexOf(name).let { if (it < 0) -1 else at + it + 1 }
            assertTrue("$name in order $expected: $logged", at > 0)
        }
    }

    @Test
    fun playingToTheEndLogsTheStartTheQuartilesAndTheCompletion() {
        val player = openLink(1904388)
        val seen = watch(player)
        await { "video_start" in events() }
        // Robolectric's audio track takes the silent sound as fast as it is written: the video is
        // paused and put in each quartile by the seek bar, where the position timer reports it.
        val view = player.viewModel.getState().playerSession!!.getView()
        val playPause = find(view, ImageButton::class.java, "Pause")!!
        playPause.performClick()
        await { playPause.contentDescription == "Play" }
        listOf(20 to "video_first_quartile", 35 to "video_second_quartile", 50 to "video_third_quartile").forEach { (second, quartile) ->
            seekTo(view, seen, second)
            await { events().lastOrNull() == quartile }
        }
        playPause.performClick()
        await { PlayerEvent.PlayerState.Ended in seen }
        // The back press stops the session: the player goes idle, which the code counts as the completion.
        controller.get().onBackPressed()
        await { "video_completed" in events() }

        assertInOrder(listOf("video_start", "video_first_quartile", "video_second_quartile", "video_third_quartile", "video_completed"))
        logged.filter { it.event in listOf("video_start", "video_first_quartile", "video_completed") }.forEach {
            assertTrue(it.toString(), "assetId=1904388" in it.params && "assetName=Weekendens vejr" in it.params && "category=Koldt og klart" in it.params)
        }
        // Quartiles carry whether the video was offline; start and completion the duration in seconds.
        assertTrue(logged.toString(), logged.first { it.event == "video_first_quartile" }.params.contains("offlineVideo=false"))
        assertTrue(logged.toString(), logged.first { it.event == "video_completed" }.params.contains("duration=60"))
    }

    @Test
    fun aPauseAndASeekLogTheirs() {
        val player = openLink(1904388)
        val seen = watch(player)
        await { seen.isNotEmpty() }
        val view = player.viewModel.getState().playerSession!!.getView()
        val playPause = find(view, ImageButton::class.java, "Pause")!!
        playPause.performClick()
        await { "video_pause" in events() }
        seekTo(view, seen, 30)
        find(view, ImageButton::class.java, "Fast forward")!!.performClick()
        await { "video_fast_forward" in events() }
        find(view, ImageButton::class.java, "Rewind")!!.performClick()
        await { "video_rewind" in events() }
        playPause.performClick()
        await { "video_resume" in events() }

        // Ten seconds on from 30 s is 40 s, 66 % of the minute; ten back is 30 s, 50 %.
        val forward = logged.last { it.event == "video_fast_forward" }.params
        assertTrue(forward, "percentageComplete=66" in forward && "duration=60" in forward && "assetId=1904388" in forward)
        val rewind = logged.last { it.event == "video_rewind" }.params
        assertTrue(rewind, "percentageComplete=50" in rewind && "assetId=1904388" in rewind)
        assertInOrder(listOf("video_pause", "video_fast_forward", "video_rewind", "video_resume"))
    }

    @Test
    fun aFailingStreamLogsTheError() {
        // The stand-in has no media file for this video: its stream fails to load.
        openLink(1903411)
        await { "video_error" in events() }
        val error = logged.first { it.event == "video_error" }.params
        assertTrue(error, "assetId=1903411" in error && "description=Source error" in error)
    }
}
