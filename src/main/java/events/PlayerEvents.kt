/*
 * Adapts a set of event channels into the PlayerInfo view of the player. Each override forwards to
 * one channel passed to the constructor and exposes it as a Flow, a StateFlow or a plain value.
 * The two write paths, setListener and reportError, launch a coroutine in the owning channel's
 * scope and return before the emit runs.
 */
package events

import app.player.engine.ExoPlayerHolder
import player.events2.ExoEventListener
import player.events2.ItemsListener as ExoSubscriber
import player.events2.FloatHistoryState
import player.events2.ItemsListener
import player.events2.MetricEventChannel
import player.events2.PlayerEventChannel
import player.events2.UserEventChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.playback.options.PlayerEvent as PlaybackOptions
import player.playback.events.SessionEvent as AdEvent
import player.playback.events.PlaybackDataEvent
import player.playback.events.PlayerEvent
import player.playback.events.PlayerInfo
import app.player.tracks.PlaybackOptionsRepository
import app.language.ResultProvider as TrackEvents
import app.player.events2.PlayerUiEvent as RenderView

class PlayerEvents internal constructor(
    internal val exoEvents: ExoEventListener,
    val playbackDataEvents: PlayerEventChannel,
    private val playerUserEvents: UserEventChannel,
    private val adEvents: MetricEventChannel,
    private val imaAdsListener: ItemsListener,
    private val adCuePointsUpdates: FloatHistoryState,
    eventCache: EventCache,
    private val eventOptions: List<PlaybackOptions>,
    private val mediaTrackEvents: PlaybackOptionsRepository,
    exoPlayerData: ExoPlayerHolder
) : PlayerInfo {

    /**
     * Set once from exoEvents.listeners when the object is built; listeners below returns this
     * captured reference and does not read exoEvents again.
     */
    private val exoSubscribers: MutableSet<ExoSubscriber> = exoEvents.listeners

    // The engine and the DRM session manager read the player's listeners and playback data under
    // these names.
    val listeners: MutableSet<ExoSubscriber> get() = exoSubscribers
    internal val playbackListener: ExoEventListener get() = exoEvents
    internal val analyticsListener: ExoEventListener get() = exoEvents
    /**
     * asStateFlow only exists on MutableStateFlow, so this name hands out the mutable state and
     * callers can set its value; getPlaybackTriggers wraps the same state in a read-only view.
     */
    val playbackDataEvent get() = playbackDataEvents.playbackDataState

    override fun getPlaybackTriggers(): StateFlow<PlaybackDataEvent> =
        playbackDataEvents.playbackDataState.asStateFlow()

    override fun getPlaybackState(): Flow<PlayerEvent> =
        exoEvents.asFlow()

    /**
     * The emit runs later in the user channel's scope, and if that scope is already cancelled the
     * event is never emitted.
     */
    override fun setListener(event: RenderView) {
        playerUserEvents.scope.launch {
            playerUserEvents.emit(event)
        }
    }

    override val adState: TrackEvents get() =
        mediaTrackEvents

    override val bufferState: Flow<RenderView> get() =
        playerUserEvents.asFlow()

    override val seekState: Flow<AdEvent> get() =
        adEvents.asFlow()

    override val tracks: Flow<List<Float>> get() =
        adCuePointsUpdates.asFlow()

    override val loadState: List<PlaybackOptions> get() =
        eventOptions

    /**
     * The error is emitted on the main dispatcher inside exoEvents' scope after this call returns,
     * so callers on any thread do not block.
     */
    fun reportError(error: Throwable) {
        exoEvents.scope.launch(Dispatchers.Main) {
            exoEvents.emitError(error)
        }
    }
}
