package dk.tallazo.android.stormgeo.feature.player

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import app.util.DeviceInfo
import dk.tallazo.android.stormgeo.NavHostActivity
import dk.tallazo.android.stormgeo.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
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
import org.robolectric.shadows.ShadowDialog
import player.playback.events.PlayerEvent
import player.ui.ChapterSeekBar
import screens.Screens
import stubs.account.AccountBackend
import stubs.weather.WeatherBackend

/**
 * The player as a link opens it: NavHostActivity gets `weather://player/{assetId}`, the player
 * screen opens on the graph whose start is then the media page, and plays the asset through the
 * SDK session's player libraries, against the play stand-in on the account stand-in's server.
 * The screen stays open while the video plays and after its end; it closes as the code says: on a
 * fetch error or the player's idle report (PlayerEventCollector) the fragment navigates up, which
 * relaunches the activity at the graph's root and finishes it; the back press stops the session.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class PlayerDeepLinkTest {
    companion object {
        private val weather = WeatherBackend(0)
        private val accounts = AccountBackend()

        @BeforeClass @JvmStatic
        fun startStandIns() = PlayerLink.startStandIns(weather, accounts)

        @AfterClass @JvmStatic
        fun stopStandIns() = accounts.stop()
    }

    private lateinit var link: PlayerLink

    @Before
    fun setUp() {
        link = PlayerLink()
    }

    @After
    fun tearDown() {
        link.close()
    }

    private fun descriptions(view: View): List<String> = listOfNotNull(view.contentDescription?.toString()) +
        if (view is ViewGroup) (0 until view.childCount).flatMap { descriptions(view.getChildAt(it)) } else emptyList()

    private fun tap(view: View, x: Float, y: Float) {
        val time = android.os.SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        Screens.idle(5)
    }

    /** The screen closed as the code says: navigated up, the activity relaunched at the graph's root and finishes. */
    private fun assertClosed() {
        link.await { link.controller.get().isFinishing }
        assertTrue(link.controller.get().isFinishing)
        val up = shadowOf(link.controller.get()).nextStartedActivity
        assertEquals(NavHostActivity::class.java.name, up.component!!.className)
    }

    @Test
    fun theLinkPlaysTheAssetToTheEndWithTheScreenOpenAndTheBackPressClosesIt() {
        val player = link.open(1904211)
        val nav = link.host().navController
        assertEquals(R.id.playerFragment, nav.currentDestination?.id)
        assertEquals(R.id.feature_media_page_navigation, nav.graph.startDestinationId)
        val states = mutableListOf<PlayerEvent>()
        player.viewModel.getState().playerSession!!.getInfo().getPlaybackState()
            .onEach { if (it is PlayerEvent.PlayerState) states += it }.launchIn(link.scope)

        link.await { PlayerEvent.PlayerState.Ended in states }
        // The screen stayed open while the video played: the player reported no idle, nothing closed it.
        assertFalse(states.toString(), PlayerEvent.PlayerState.Idle in states)
        assertFalse(player.viewModel.getState().shouldClose || link.controller.get().isFinishing)
        assertEquals(R.id.playerFragment, nav.currentDestination?.id)
        // The play request carries the device's id and name.
        val play = accounts.play.requests.single { it.path == "/play/1904211" }
        assertEquals("POST", play.method)
        assertTrue(play.body, play.body.contains("\"device-7\"") && play.body.contains(DeviceInfo(link.app).deviceName))
        assertTrue(accounts.play.requests.any { it.method == "GET" && it.path == "/media/1904211.wav" })
        val playing = states.indexOfFirst { it is PlayerEvent.PlayerState.Playing }
        assertTrue(states.toString(), playing >= 0 && states.indexOf(PlayerEvent.PlayerState.Ended) > playing)
        // The use case's controls over the player's view: the round buttons with their labels.
        val controls = descriptions(player.viewModel.getState().playerSession!!.getView())
        assertTrue(controls.toString(), controls.containsAll(listOf("Rewind", "Pause", "Fast forward")))
        // The back press stops the session, the player goes idle and the screen closes (from the
        // link, the activity finishes).
        link.controller.get().onBackPressed()
        link.await { PlayerEvent.PlayerState.Idle in states && link.controller.get().isFinishing }
        assertTrue(states.toString(), PlayerEvent.PlayerState.Idle in states)
        assertTrue(link.controller.get().isFinishing)
    }

    @Test
    fun anAssetNotStartedShowsTheCodesErrorAndTheScreenCloses() {
        val player = link.open(1903950)
        link.await { player.viewModel.getState().shouldClose }

        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals("Error: NotStarted [NOT_STARTED]", message!!.text.toString())
        assertTrue(accounts.play.requests.none { it.path.startsWith("/media/") && "1903950" in it.path })
        assertClosed()
    }

    @Test
    fun theControlsPauseSeekAndHideAsTheCodeSays() {
        val player = link.open(1904388)
        val session = player.viewModel.getState().playerSession!!
        val states = mutableListOf<PlayerEvent>()
        var position = -1L
        session.getInfo().getPlaybackState().onEach {
            if (it is PlayerEvent.PlayerState) states += it
            if (it is PlayerEvent.Position) position = it.playbackPosition
        }.launchIn(link.scope)
        // The session has taken the video (its first state) and plays it when it is loaded.
        link.await { states.isNotEmpty() }
        val view = session.getView()
        val playPause = link.find(view, ImageButton::class.java, "Pause")!!

        // Pause and play (at the end) toggle the session; the button shows what a click does next.
        // (Robolectric's audio track takes the silent sound as fast as it is written, so the video
        // is paused before it is loaded: playing, it would end at once.)
        playPause.performClick()
        link.await { playPause.contentDescription == "Play" }
        assertTrue(states.toString(), states.last() is PlayerEvent.PlayerState.Paused)

        // Paused, the drag of the seek bar seeks to the second it is let go at; the buttons step
        // ten seconds from there.
        val seekBar = link.find(view, ChapterSeekBar::class.java)!!
        // The bar's maximum is the video's length in seconds, from the player's positions.
        link.await { seekBar.max == 60 }
        assertEquals(60, seekBar.max)
        val drag = shadowOf(seekBar).onSeekBarChangeListener
        drag.onStartTrackingTouch(seekBar)
        seekBar.progress = 30
        drag.onStopTrackingTouch(seekBar)
        link.await { position == 30_000L }
        assertEquals(30_000L, position)
        link.find(view, ImageButton::class.java, "Fast forward")!!.performClick()
        link.await { position == 40_000L }
        assertEquals(40_000L, position)
        link.find(view, ImageButton::class.java, "Rewind")!!.performClick()
        link.await { position == 30_000L }
        assertEquals(30_000L, position)

        // A tap on the video hides the shown controls, the next shows them, and they hide again
        // after the coordinator's delay (5 s). Then play goes on.
        tap(view, view.width / 2f, 5f)
        link.await { !playPause.isShown }
        assertFalse(playPause.isShown)
        tap(view, view.width / 2f, 5f)
        link.await { playPause.isShown }
        assertTrue(playPause.isShown)
        link.await { !playPause.isShown }
        assertFalse(playPause.isShown)
        val paused = states.size
        playPause.performClick()
        link.await { PlayerEvent.PlayerState.Ended in states.drop(paused) }
        assertTrue(states.toString(), states.drop(paused).any { it is PlayerEvent.PlayerState.Playing })
    }

    @Test
    fun pausedTheButtonKeepsThePlayIconWhenTheControlsHideAndShowAgain() {
        val player = link.open(1904388)
        val session = player.viewModel.getState().playerSession!!
        val states = mutableListOf<PlayerEvent>()
        session.getInfo().getPlaybackState().onEach { if (it is PlayerEvent.PlayerState) states += it }.launchIn(link.scope)
        link.await { states.isNotEmpty() }
        val view = session.getView()
        val playPause = link.find(view, ImageButton::class.java, "Pause")!!
        playPause.performClick()
        link.await { playPause.contentDescription == "Play" }
        val playIcon = playPause.drawable

        // Each time the controls hide and show, the button binds its look again: still paused,
        // it goes on showing the play icon and its label.
        tap(view, view.width / 2f, 5f)
        link.await { !playPause.isShown }
        tap(view, view.width / 2f, 5f)
        link.await { playPause.isShown }
        assertTrue(states.toString(), states.last() is PlayerEvent.PlayerState.Paused)
        assertSame(playIcon, playPause.drawable)
        assertEquals("Play", playPause.contentDescription)
    }
}
