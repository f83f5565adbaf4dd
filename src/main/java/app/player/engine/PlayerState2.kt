/*
 * Models the player as immutable state objects: each call runs the needed engine side effects and
 * returns the state to use next, so callers must keep the returned value rather than the receiver.
 * The sealed base supplies the defaults. Play and pause do nothing, loading resets the engine and
 * starts media preparation, and release tears down the engine's resources and yields
 * ReleasedState. Each subclass overrides only the transitions it allows. Track selection and
 * seeking reach the controller only from PausedState or PlayingState, the two LoadedState kinds.
 */
package app.player.engine

import app.playback2.PlaybackData
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

internal sealed class ExoPlayerState(
    val engine: PlayerEngine
) : PlayerState {
    /**
     * Play and pause default to no-ops that return the receiver; only states that can start or
     * stop playback override them.
     */
    override fun play(): PlayerState {
        return this
    }

    override fun pause(): PlayerState {
        return this
    }

    override fun loadAsset(
        video: PlaybackData,
        startPosition: Int?,
        playWhenReady: Boolean
    ): PlayerState {
        // A single asset becomes a one-item playlist at index 0, so both load entry points share
        // the same reset and preparation path.
        return loadAssets(
            videos = listOf(video),
            startIndex = 0,
            startPosition = startPosition,
            playWhenReady = playWhenReady
        )
    }

    override fun loadAssets(
        videos: List<PlaybackData>,
        startIndex: Int,
        startPosition: Int?,
        playWhenReady: Boolean
    ): PlayerState {
        // Earlier media is torn down before the session connector is rebound and the session
        // activated, so a reload from any state starts clean.
        engine.release(true)
        engine.mediaSessionConnector.setPlayer(engine.player)
        engine.mediaSession.isActive = true

        // Prepare the media for the given assets on the main dispatcher
        engine.mediaSource = engine.playerScope.launch(engine.coroutineDispatchers.mainDispatcher) {
            // The job is launched, not awaited: the returned state exists before prepareMedia
            // finishes, and the Job is kept in engine.mediaSource.
            engine.prepareMedia(videos, startIndex, startPosition)
        }

        // Start paused; switch to playing if requested
        val pausedState = PausedState(engine, videos)

        return if (playWhenReady) {
            engine.setPlayWhenReady(true)
            PlayingState(engine, pausedState.videos)
        } else {
            pausedState
        }
    }

    /**
     * Returns false without touching the controller unless this is a LoadedState, otherwise
     * whatever engine.dispatch returns; seekTo follows the same rule.
     */
    override fun selectTrack(id: Int): Boolean =
        if (this is LoadedState) {
            engine.dispatch(engine.controller) { it.selectTrack(id) }
        } else false

    override fun seekTo(index: Int): Boolean =
        if (this is LoadedState) {
            engine.dispatch(engine.controller) { it.seekTo(index) }
        } else false

    override fun release(): PlayerState {
        engine.release(true)
        engine.mediaSession.release()

        // Unregister this player from the registry
        val registry = engine.playerRegistry
        val playerReference = engine.playerReference
        // The read-modify-write of players runs under the registry lock, so it does not interleave
        // with other code synchronizing on the registry.
        synchronized(registry) {
            registry.players.value = registry.players.value.without(playerReference)
        }

        // Cancel the engine scope
        engine.playerScope.cancel()

        // Detach the player view
        val playerView = engine.playerViewProvider.get()
        val player = engine.player
        val events = engine.events
        // Unbinds both sides: the player stops rendering to its surface, and the view loses its
        // listener registration, controls, children, message handler and bound player.
        player.clearVideoSurface()
        events.listeners.remove(playerView)
        playerView.clearControls()
        playerView.removeAllViews()
        playerView.messageDisplayHandler = null
        playerView.boundPlayer = null

        // Release the event listeners
        engine.events.playbackListener.onRelease()
        // onRelease is signalled first, then the same listener is removed in both its roles.
        val playbackListener = engine.events.playbackListener
        playbackListener.player.removeListener(playbackListener)
        playbackListener.player.removeAnalyticsListener(playbackListener)
        val analyticsListener = engine.events.analyticsListener
        analyticsListener.player.removeAnalyticsListener(analyticsListener)

        // Release the ads loader
        val adsController = engine.adsController
        val adsLoader = adsController.adsLoader.value
        // The player is unset before the loader is released; the holder is cleared even when no
        // loader existed.
        if (adsLoader != null) {
            adsLoader.setPlayer(null)
            adsLoader.release()
        }
        adsController.adsLoader.value = null

        // Release the player core instance and log any failure
        runCatching {
            // A failure here is only logged, so the caller still receives ReleasedState after all
            // the earlier cleanup.
            engine.player.release()
        }.onFailure { exception ->
            Timber.e(exception)
        }
        return ReleasedState(engine)
    }

    /**
     * Starting state with nothing loaded: stop has nothing to undo, and every other call uses the
     * base defaults.
     */
    internal class IdleState(engine: PlayerEngine) : PlayerState2(engine) {
        override fun stop(): PlayerState = this
    }

    internal class PausedState(
        player: PlayerEngine,
        val videos: List<PlaybackData>
    ) : PlayerState2(player), LoadedState {
        /**
         * Stopping keeps the video list and moves to LoadingState, using release(false) where
         * loading and release use release(true).
         */
        override fun stop(): PlayerState {
            engine.release(false)
            return LoadingState(engine, videos)
        }

        override fun play(): PlayerState {
            engine.setPlayWhenReady(true)
            return PlayingState(engine, videos)
        }
    }

    internal class PlayingState(
        player: PlayerEngine,
        val videos: List<PlaybackData>
    ) : PlayerState2(player), LoadedState {
        override fun stop(): PlayerState {
            engine.release(false)
            return LoadingState(engine, videos)
        }

        /**
         * Pause only clears playWhenReady and keeps the list, so PausedState.play can resume
         * without preparing again.
         */
        override fun pause(): PlayerState {
            engine.setPlayWhenReady(false)
            return PausedState(engine, videos)
        }
    }

    /**
     * Reached by stopping a loaded state; play prepares the player again before setting
     * playWhenReady.
     */
    internal class LoadingState(
        engine: PlayerEngine,
        val videos: List<PlaybackData>
    ) : PlayerState2(engine) {
        override fun play(): PlayerState {
            engine.player.prepare()
            engine.setPlayWhenReady(true)
            return PlayingState(engine, this.videos)
        }

        override fun stop(): PlayerState {
            engine.release(false)
            return this
        }
    }

    /**
     * Terminal state: load, stop and release return itself, play and pause inherit the no-ops, and
     * selectTrack and seekTo return false.
     */
    class ReleasedState(engine: PlayerEngine) : PlayerState2(engine) {

        override fun loadAsset(
            video: PlaybackData,
            startPosition: Int?,
            playWhenReady: Boolean
        ): PlayerState {
            return this
        }

        override fun stop(): PlayerState {
            return this
        }

        override fun loadAssets(
            videos: List<PlaybackData>,
            startIndex: Int,
            startPosition: Int?,
            playWhenReady: Boolean
        ): PlayerState {
            return this
        }

        override fun release(): PlayerState {
            return this
        }
    }

}

/**
 * The states' base under the name its own states call it by.
 */
internal typealias PlayerState2 = ExoPlayerState
