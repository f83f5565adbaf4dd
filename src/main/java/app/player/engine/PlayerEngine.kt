/*
 * Wraps one ExoPlayer with a media session and ties it to the app's player event streams. On the
 * main dispatcher, construction registers this engine's events under its reference in the shared
 * store. It also routes internal errors to the current source before reporting them, and attaches
 * the player to a view. Callers start playback with setPlayWhenReady, which activates the session,
 * and tear down with release. Source changes run on the main dispatcher through trySeek or
 * dispatch. The later properties expose the same fields under other names.
 */
package app.player.engine

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import app.coroutines.AppCoroutineDispatchers
import app.player.events.PlayerEventsStore
import app.player.view.PlayerView
import javax.inject.Provider
import events.PlayerEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import player.playback.events.PlaybackClock
import player.playback.events.PlayerEvent
import app.playback2.PlaybackData
import playback2.PlaybackSource
import playback2.SourceFactories
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import player.playback.events.playbackState

internal class PlayerEngine(
    context: Context,
    private val eventsRegistry: PlayerEventsStore,
    val events: PlayerEvents,
    val assetSourceProvider: SourceFactories,
    private val playerData: ExoPlayerHolder,
    private val playerViewSupplier: Provider<PlayerView>,
    val playerScope: CoroutineScope,
    val playerReference: String,
    val coroutineDispatchers: AppCoroutineDispatchers,
    audioAttributes: com.google.android.exoplayer2.audio.AudioAttributes
) : PlaybackClock {
    val player: com.google.android.exoplayer2.ExoPlayer = playerData.player
    val mediaSession: MediaSessionCompat = MediaSessionCompat(context, context.packageName)
    val mediaSessionConnector = MediaSessionConnector(mediaSession)

    var currentAsset: PlaybackSource? = null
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
            // launchIn(playerScope) starts the collector as its own job in playerScope, so it
            // lives until that scope is cancelled.
            with(playbackState.filterIsInstance<PlayerEvent.InternalError>()) {
                onEach {
                    val asset = currentAsset
                    // The current source gets first chance at the error; it is reported through
                    // the events only when there is no source or the source declines it.
                    if (asset == null || asset.handleError(it.error).not()) {
                        events.reportError(it.error)
                    }
                }
            }.launchIn(playerScope)

            // The view is fetched from the provider here, on the main dispatcher, and added as an
            // events listener so it receives player events.
            val playerView = playerViewSupplier.get()
            playerView.playerRenderView.setPlayer(player)
            events.listeners.add(playerView)
        }

        // Set directly in init rather than in the launched block, so the metadata provider is in
        // place as soon as the engine exists.
        mediaSessionConnector.setMediaMetadataProvider(MediaSessionConnector.DefaultMediaMetadataProvider(mediaSession.controller, null))
    }

    fun release(releaseAssets: Boolean) {
        // Only with releaseAssets are the current source and its job dropped; otherwise they are
        // kept and the player is just stopped and detached from the session.
        if (releaseAssets) {
            currentAsset?.release()
            currentAsset = null

            job?.cancel()
            job = null
        }

        // Detaching the connector and deactivating the session undoes what setPlayWhenReady(true)
        // sets up.
        mediaSessionConnector.setPlayer(null)
        mediaSession.isActive = false
        player.stop()
    }

    fun setPlayWhenReady(newValue: Boolean) {
        // Only true attaches the session; passing false leaves the session active and connected.
        if (newValue) {
            mediaSessionConnector.setPlayer(player)
            mediaSession.isActive = true
        }
        player.playWhenReady = newValue
    }

    fun trySeek(data: PlaybackSource?, onSourceChanged: (PlaybackSource) -> Unit): Boolean {
        // Returns false with nothing scheduled for a null source; true means only that the
        // callback was queued, not that it has run.
        if (data == null) return false

        playerScope.launch(coroutineDispatchers.mainDispatcher) {
            onSourceChanged(data)
        }
        return true
    }

    // The player's states read the engine's parts and commands under these names.
    var mediaSource: Job?
        get() = job
        set(value) {
            // Writes the same job that release(true) cancels and clears.
            job = value
        }
    val controller: PlaybackSource? get() = currentAsset
    val playerRegistry: PlayerEventsStore get() = eventsRegistry
    val playerViewProvider: Provider<PlayerView> get() = playerViewSupplier
    val adsController: ExoPlayerHolder get() = playerData

    /**
     * Same null handling and main-dispatcher scheduling as trySeek.
     */
    fun dispatch(data: PlaybackSource?, command: (PlaybackSource) -> Unit): Boolean = trySeek(data, command)

    /**
     * Builds a PrepareAssetSource around this engine and the given assets, then awaits and returns
     * its prepare result.
     */
    suspend fun prepareMedia(assets: List<PlaybackData>, startIndex: Int, startPosition: Int?) =
        PrepareAssetSource(this, assets, startIndex, startPosition).prepare()
}
