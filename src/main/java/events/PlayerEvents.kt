package events

import app.player.engine.ExoPlayerHolder
import player.events2.ExoEventListener
import eventsources.ExoSubscriber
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
import options.PlaybackOptions
import playback.AdEvent
import player.playback.events.PlaybackDataEvent
import playback.PlayerEvent
import player.playback.events.PlayerInfo
import app.player.tracks.PlaybackOptionsRepository
import tracks.TrackEvents
import userevents.RenderView

/**
 * eventCache and exoPlayerData are only constructor parameters; neither is kept as a property.
 */
internal class PlayerEvents constructor(
    private val exoEvents: ExoEventListener,
    private val playbackDataEvents: PlayerEventChannel,
    private val playerUserEvents: UserEventChannel,
    private val adEvents: MetricEventChannel,
    private val imaAdsListener: ItemsListener,
    private val adCuePointsUpdates: FloatHistoryState,
    eventCache: EventCache,
    private val eventOptions: List<PlaybackOptions>,
    private val mediaTrackEvents: PlaybackOptionsRepository,
    exoPlayerData: ExoPlayerHolder
) : PlayerInfo {

    private val exoSubscribers: MutableSet<ExoSubscriber> = exoEvents.listeners

    /**
     * A read-only view, so callers can observe the value but never set it.
     */
    override fun getPlaybackTriggers(): StateFlow<PlaybackDataEvent> =
        playbackDataEvents.playbackDataState.asStateFlow()

    override fun getPlaybackState(): Flow<PlayerEvent> =
        exoEvents.asFlow()

    /**
     * Returns at once, and the emit runs in the channel's own scope. If that scope is already
     * cancelled, the event is never emitted.
     */
    override fun setListener(event: RenderView) {
        playerUserEvents.scope.launch {
            playerUserEvents.emit(event)
        }
    }

    override fun getAdState(): TrackEvents =
        mediaTrackEvents

    override fun getBufferState(): Flow<RenderView> =
        playerUserEvents.asFlow()

    override fun getSeekState(): Flow<AdEvent> =
        adEvents.asFlow()

    override fun getTracks(): Flow<List<Float>> =
        adCuePointsUpdates.asFlow()

    override fun getLoadState(): List<PlaybackOptions> =
        eventOptions

    /**
     * Emission happens on Dispatchers.Main, after this call returns. The caller may be on any
     * thread.
     */
    fun reportError(error: Throwable) {
        exoEvents.scope.launch(Dispatchers.Main) {
            exoEvents.emitError(error)
        }
    }
}
