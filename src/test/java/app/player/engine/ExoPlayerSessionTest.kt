/*
 * Plays a WAV file served by PlayBackend through a PlayerController that the app's PlayerApi
 * library hands out, and follows that controller from creation to release. The controller is
 * requested in a coroutine on the main dispatcher, and the test waits until it arrives. A
 * collector on the same scope then records only PlayerState events, so the assertions see the
 * states in the order they came. The backend is shared by the class and stopped once after it,
 * while the scope and the activity are torn down after each test.
 */
package app.player.engine

import androidx.fragment.app.FragmentActivity
import app.playback.options.PlayerOptions
import app.playback2.PlaybackData
import app.playback2.PlaybackInfo
import app.playback2.PlaybackInfoItem
import app.playback2.PlaybackLicense
import app.player.events.ReceiverState
import app.playerapi.PlayerApi
import dk.tallazo.android.stormgeo.WeatherApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import no.tv2.android.lib.data.sumo.Asset
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import player.playback.events.PlayerController
import player.playback.events.PlayerEvent
import screens.Screens
import stubs.play.PlayBackend
import view.ScreenViewFactory

/**
 * The player library as the app's start registers it in the SDK session, asked for a session as
 * PlayerUseCase asks: the session's ExoPlayer loads the play stand-in's stream and plays it to the end,
 * and the released session leaves the registry of players.
 */
@RunWith(RobolectricTestRunner::class)
class ExoPlayerSessionTest {
    companion object {
        /**
         * Started when the companion object is first used, so one server serves every test in the
         * class until stopBackend.
         */
        private val backend = PlayBackend().apply { start() }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    private val app = RuntimeEnvironment.getApplication() as WeatherApplication
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    /**
     * SupervisorJob keeps a failing child, such as the state collector, from cancelling the fetch
     * coroutine.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @After
    fun tearDown() {
        // The scope is cancelled before the activity is destroyed, so the collector and whatever
        // runs in the scope stop before the activity handed to fetchAdResult goes away.
        scope.cancel()
        controller.pause().stop().destroy()
        Screens.idle()
    }

    @Test
    fun theSessionPlaysTheStandInsStreamToTheEnd() {
        val api = app.sdkSession.getLibrary(PlayerApi::class.java)!!
        var session: PlayerController? = null
        scope.launch {
            // The coroutine's own scope is passed in, so anything the library launches with it
            // lives until tearDown cancels the scope.
            session = api.fetchAdResult(ScreenViewFactory.ActivityContextHolder(controller.get(), null), this, PlayerOptions())
        }
        Screens.idleUntil { session != null }
        val states = mutableListOf<PlayerEvent>()
        session!!.getInfo().getPlaybackState().onEach { if (it is PlayerEvent.PlayerState) states += it }.launchIn(scope)

        val stream = object : PlaybackInfoItem {
            // baseUrl must end with a slash, because the request check below expects the path
            // /media/1903951.wav.
            override val url = "${backend.baseUrl}media/1903951.wav"
            override val license: PlaybackLicense? = null
        }
        val playback = PlaybackData(Asset(), object : PlaybackInfo {
            override val liveBroadcastTime = null
            override val assetId = 1903951L
            override val live = false
            override val streamRule = null
            override val items = listOf(stream)
        }, emptyList())
        assertTrue(session!!.playItem(playback, null, true))
        Screens.idleUntil { states.any { it is PlayerEvent.PlayerState.Playing } }
        // This wait matches Ended by equality, while the wait above matches Playing by type.
        Screens.idleUntil { PlayerEvent.PlayerState.Ended in states }

        assertTrue(backend.requests.any { it.method == "GET" && it.path == "/media/1903951.wav" })
        assertTrue(states.toString(), states.any { it is PlayerEvent.PlayerState.Playing })
        // Ended must be the last recorded state, so any state reported after it fails here.
        assertEquals(PlayerEvent.PlayerState.Ended, states.last())
        // Released, the session leaves the library's registry of players.
        assertTrue(api.currentState.state.value is ReceiverState.Single)
        assertTrue(session!!.release())
        assertEquals(ReceiverState.EmptyState, api.currentState.state.value)
    }
}
