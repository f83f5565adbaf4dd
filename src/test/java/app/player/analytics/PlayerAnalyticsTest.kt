package app.player.analytics

import android.widget.ImageButton
import android.view.View
import dk.tallazo.android.stormgeo.feature.player.PlayerFragment
import dk.tallazo.android.stormgeo.feature.player.PlayerLink
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import player.ui.ChapterSeekBar
import stubs.account.AccountBackend
import stubs.weather.WeatherBackend
import timber.log.Timber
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
        fun startStandIns() = PlayerLink.startStandIns(weather, accounts)

        @AfterClass @JvmStatic
        fun stopStandIns() = accounts.stop()
    }

    /** A video event the tracker logged: its name and parameters. */
    data class Logged(val event: String, val params: String)

    private lateinit var link: PlayerLink
    private val logged = CopyOnWriteArrayList<Logged>()
    private val tracker = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            Regex("trackEvent, event: (video_\\w+), parameters: Bundle\\[(.*)]").matchEntire(message)
                ?.let { logged += Logged(it.groupValues[1], it.groupValues[2]) }
        }
    }

    @Before
    fun setUp() {
        link = PlayerLink()
        Timber.plant(tracker)
    }

    @After
    fun tearDown() {
        Timber.uproot(tracker)
        link.close()
    }

    private fun events() = logged.map { it.event }

    /** The player's states and positions, as its events report them. */
    private fun watch(player: PlayerFragment): MutableList<PlayerEvent> {
        val seen = CopyOnWriteArrayList<PlayerEvent>()
        player.viewModel.getState().playerSession!!.getInfo().getPlaybackState()
            .onEach { if (it is PlayerEvent.PlayerState || it is PlayerEvent.Position) seen += it }.launchIn(link.scope)
        return seen
    }

    private fun position(seen: List<PlayerEvent>) = (seen.lastOrNull { it is PlayerEvent.Position } as PlayerEvent.Position?)?.playbackPosition

    /** Paused, the seek bar's drag seeks to [second]; the position timer then reports it. */
    private fun seekTo(view: View, seen: List<PlayerEvent>, second: Int) {
        val seekBar = link.find(view, ChapterSeekBar::class.java)!!
        val drag = shadowOf(seekBar).onSeekBarChangeListener
        drag.onStartTrackingTouch(seekBar)
        seekBar.progress = second
        drag.onStopTrackingTouch(seekBar)
        link.await { position(seen) == second * 1000L }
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
        val player = link.open(1904388)
        val seen = watch(player)
        link.await { "video_start" in events() }
        // Robolectric's audio track takes the silent sound as fast as it is written: the video is
        // paused and put in each quartile by the seek bar, where the position timer reports it.
        val view = player.viewModel.getState().playerSession!!.getView()
        val playPause = link.find(view, ImageButton::class.java, "Pause")!!
        playPause.performClick()
        link.await { playPause.contentDescription == "Play" }
        listOf(20 to "video_first_quartile", 35 to "video_second_quartile", 50 to "video_third_quartile").forEach { (second, quartile) ->
            seekTo(view, seen, second)
            link.await { events().lastOrNull() == quartile }
        }
        playPause.performClick()
        link.await { PlayerEvent.PlayerState.Ended in seen }
        // The back press stops the session: the player goes idle, which the code counts as the completion.
        link.controller.get().onBackPressed()
        link.await { "video_completed" in events() }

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
        val player = link.open(1904388)
        val seen = watch(player)
        link.await { seen.isNotEmpty() }
        val view = player.viewModel.getState().playerSession!!.getView()
        val playPause = link.find(view, ImageButton::class.java, "Pause")!!
        playPause.performClick()
        link.await { "video_pause" in events() }
        seekTo(view, seen, 30)
        link.find(view, ImageButton::class.java, "Fast forward")!!.performClick()
        link.await { "video_fast_forward" in events() }
        link.find(view, ImageButton::class.java, "Rewind")!!.performClick()
        link.await { "video_rewind" in events() }
        playPause.performClick()
        link.await { "video_resume" in events() }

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
        link.open(1903411)
        link.await { "video_error" in events() }
        val error = logged.first { it.event == "video_error" }.params
        assertTrue(error, "assetId=1903411" in error && "description=Source error" in error)
    }
}
