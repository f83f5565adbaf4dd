package app.player2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.authui.AuthUiApi
import app.authui.events.AuthUiEventsApi
import app.factory2.TestLogger
import app.language.ResultProvider
import app.playback.options.BitrateFilter
import app.playback.options.PlayerOptions
import app.playback.options.SubtitleFilter
import app.playback.parameters.AssetInputParameters
import app.playback.process.ProcessSetProvider
import app.playback.resolver.ResultPlaybackFetchError
import app.playback2.PlaybackData
import app.playback2.PlaybackInfo
import app.player.events.PlayerEventsStore
import app.player.events2.PlayerUiEvent
import app.player3.PlayerAction
import app.playerapi.PlayerApi
import app.tasks.SuspendTask
import dagger.internal.DoubleCheck
import errors.PlaybackFetchError
import executor.ObjectExecutorReference
import executor.ExecutorReference as Item
import items.ItemSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.cancel
import no.tv2.android.lib.data.sumo.Asset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import player.playback.events.PlaybackClock
import player.playback.events.PlaybackDataEvent
import player.playback.events.PlayerController
import player.playback.events.PlayerEvent
import player.playback.events.PlayerInfo
import playback3.SinglePlayback
import screens.Screens
import view.ScreenViewFactory
import view.ZoomControl
import app.player.feature.PlayerApi as AssetResolverApi

/**
 * The player screen's view model and use case as PlayerFragment joins them: the use case lays out
 * the controls, asks the player library for a session and the resolver for the asset, and the view
 * model plays it, shows the code's error or closes. The two player libraries are the test's own
 * (their engine and process set are not in the build yet): the session builds the controls' view
 * as the engine's session does and records what it is asked.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerSessionFlowTest {

    private class Session(holder: ScreenViewFactory.ActivityContextHolder) : PlayerController, PlayerInfo {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val states = MutableSharedFlow<PlayerEvent>(replay = 1)
        val played = mutableListOf<PlaybackData?>()
        val messages = mutableListOf<String>()
        var started = false
        val controls: View = holder.factory!!.createView(holder.activityContext, this)

        override fun isPlaying() = false
        override fun getView() = controls
        override fun isReady(): Boolean { started = true; return true }
        override fun playItem(item: PlaybackData?, subTrackIndex: Int?, withVideo: Boolean): Boolean { played += item; return true }
        override fun seekToTrack(trackIndex: Int) = false
        override fun getRenderer(): CoroutineScope = scope
        override fun getAdPlayer() = object : ZoomControl { override fun setZoom(zoomOut: Boolean) {} }
        override fun isTrackSelected(index: Int) = false
        override fun showAdOverlay(context: Context, adUnit: String, onClose: (() -> Unit)?): Boolean { messages += adUnit; return true }
        override fun getClock() = object : PlaybackClock { override fun getTimeMs() = 0L }
        override fun getInfo(): PlayerInfo = this
        override fun pause() = true
        override fun release() = true
        override fun stop() = true

        override fun getPlaybackTriggers(): StateFlow<PlaybackDataEvent> = MutableStateFlow(PlaybackDataEvent(emptyList(), null))
        override fun getPlaybackState(): Flow<PlayerEvent> = states
        override fun setListener(listener: PlayerUiEvent) {}
        override val adState = object : ResultProvider {
            override fun getSuccesses(): StateFlow<SubtitleFilter> = MutableStateFlow(SubtitleFilter.AcceptAllFilter)
            override fun getFailures(): StateFlow<BitrateFilter> = MutableStateFlow(BitrateFilter.Low())
        }
        override val bufferState: Flow<*> = emptyFlow<Unit>()
        override val seekState: Flow<*> = emptyFlow<Unit>()
        override val tracks: Flow<List<Float>> = emptyFlow()
        override val loadState: List<*> = emptyList<Unit>()
    }

    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    private val activity = controller.get()
    private var session: Session? = null
    private val requested = mutableListOf<Long>()

    private fun start(assetId: Int, result: SuspendTask): PlayerViewModel {
        val players = object : PlayerApi {
            override val currentState = PlayerEventsStore(emptySet())
            override suspend fun fetchAdResult(contextHolder: ScreenViewFactory.ActivityContextHolder, scope: CoroutineScope, options: PlayerOptions) =
                Session(contextHolder).also { session = it }
        }
        val assets = object : AssetResolverApi {
            override suspend fun loadPlayer(id: Long, playerType: ProcessSetProvider.Creator<out ProcessSetProvider>?, prodFilters: AssetInputParameters?): SuspendTask {
                requested += id
                return result
            }
        }
        val signIn = DoubleCheck.lazy<AuthUiApi> { error("no sign-in is asked for") }
        val viewModel = PlayerViewModel(PlayerUseCase(players, assets, AuthUiEventsApi(), signIn), TestLogger())
        viewModel.sendAction(PlayerAction.CreatePlayerSession(assetId, activity))
        return viewModel
    }

    private fun descriptions(view: View): List<String> =
        listOfNotNull(view.contentDescription?.toString()) +
            if (view is ViewGroup) (0 until view.childCount).flatMap { descriptions(view.getChildAt(it)) } else emptyList()

    @After
    fun tearDown() {
        session?.scope?.cancel()
        controller.pause().stop().destroy()
        Screens.idle()
    }

    @Test
    fun theAssetPlaysUnderTheControlsAndTheScreenClosesWhenThePlayerGoesIdle() {
        val playback = PlaybackData(Asset(), object : PlaybackInfo {
            override val liveBroadcastTime = null
            override val assetId = 1903951L
            override val live = false
            override val streamRule = null
            override val items = null
        }, emptyList())
        val viewModel = start(1903951, SinglePlayback(playback))
        Screens.idleUntil { session?.started == true }

        assertEquals(listOf(1903951L), requested)
        assertEquals(listOf(playback), session!!.played)
        assertTrue(session!!.started)
        assertEquals(false, viewModel.getState().isLoading)
        // The use case's controls: the round buttons with their labels, over the seek bar and timers.
        assertTrue(descriptions(session!!.controls).containsAll(listOf("Rewind", "Pause", "Fast forward")))

        session!!.states.tryEmit(PlayerEvent.PlayerState.Playing(false, PlayerEvent.Position(0, 0, 0, 0, 0, true, false)))
        Screens.idle(2)
        assertEquals(false, viewModel.getState().shouldClose)
        session!!.states.tryEmit(PlayerEvent.PlayerState.Idle)
        Screens.idleUntil { viewModel.getState().shouldClose }
        assertTrue(viewModel.getState().shouldClose)
    }

    @Test
    fun anAssetThePlayApiRefusesShowsTheCodesErrorAndClosesTheScreen() {
        val items = object : ItemSource {
            override fun count() = 0
            override suspend fun fetchItems(): SuspendTask = error("not retried")
            override suspend fun updateItems(vararg parameters: Item): SuspendTask = error("not retried")
        }
        val refused = ResultPlaybackFetchError(PlaybackFetchError.NotStarted("Not started yet", null), items, ObjectExecutorReference(1903950L), Asset())
        val viewModel = start(1903950, refused)
        Screens.idleUntil { viewModel.getState().shouldClose }

        assertEquals(listOf("Error: NotStarted [NOT_STARTED]"), session!!.messages)
        assertTrue(session!!.played.isEmpty())
        assertTrue(viewModel.getState().shouldClose)
    }
}
