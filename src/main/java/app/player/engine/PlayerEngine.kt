package app.player.engine

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import app.coroutines.AppCoroutineDispatchers
import app.player.events.PlayerEventsStore
import app.player.view.PlayerView
import app.util2.Provider
import events.PlayerEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import player.playback.events.PlaybackClock
import player.playback.events.PlayerEvent
import playback2.PlaybackSource
import playback2.SourceFactories
import sumo.mappers.ResponseMapper

/**
 * Registers its events under playerReference and routes internal errors to the current asset
 * before reporting them.
 */
class PlayerEngine(
    context: Context,
    private val eventsRegistry: PlayerEventsStore,
    private val events: PlayerEvents,
    private val assetSourceProvider: SourceFactories,
    private val playerData: PlayerInfo,
    private val playerViewSupplier: Provider<PlayerView>,
    private val playerScope: CoroutineScope,
    private val playerReference: String,
    private val coroutineDispatchers: AppCoroutineDispatchers,
    audioAttributes: ca.d_2
) : PlaybackClock {
    private val player: com.google.android.exoplayer2.j_2 = playerData.player
    private val mediaSession: MediaSessionCompat = MediaSessionCompat(context, context.packageName)
    private val mediaSessionConnector = ga.a_2(mediaSession)

    private var currentAsset: PlaybackSource? = null
    private var job: Job? = null

    override fun getTimeMs(): Long = player.duration

    init {
        playerScope.launch(coroutineDispatchers.mainDispatcher) {
            // Register this player's events under its reference
            synchronized(eventsRegistry) {
                val players = eventsRegistry.players
                players.value = players.value.add(playerReference, events)
            }
            val playbackState = events.playbackState
            with(playbackState.filterIsInstance<PlayerEvent.InternalError>()) {
                onEach {
                    val asset = currentAsset
                    // An asset that handles the error stops it from being reported. With no asset,
                    // every error is reported.
                    if (asset == null || asset.handleError(it.error).not()) {
                        events.reportError(it.error)
                    }
                }
            }.launchIn(playerScope)

            val playerView = playerViewSupplier.get()
            playerView.playerRenderView.setPlayer(player)
            events.listeners.add(playerView)
        }

        mediaSessionConnector.j = ResponseMapper.defaultMetadataProvider
    }

    /**
     * With false, the current asset and its job are kept, so playback can resume with the same
     * source.
     */
    fun release(releaseAssets: Boolean) {
        if (releaseAssets) {
            currentAsset?.release()
            currentAsset = null

            job?.cancel()
            job = null
        }

        mediaSessionConnector.d(null)
        mediaSession.c(false)
        player.stop()
    }

    fun setPlayWhenReady(newValue: Boolean) {
        if (newValue) {
            mediaSessionConnector.d(player)
            mediaSession.c(true)
        }
        player.D(newValue)
    }

    /**
     * True means the change was scheduled, not applied. The callback runs later on the main
     * dispatcher. Null returns false and schedules nothing.
     */
    fun trySeek(data: PlaybackSource?, onSourceChanged: (PlaybackSource) -> Unit): Boolean {
        if (data == null) return false

        playerScope.launch(coroutineDispatchers.mainDispatcher) {
            onSourceChanged(data)
        }
        return true
    }
}
