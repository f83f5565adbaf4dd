/*
 * Creates a player controller for a screen. The player view is built on the main dispatcher. A new
 * session is then created from the injected factory with that view and the given options. The
 * session component's view provider is cast to an ExoPlayerSession and returned. currentState
 * exposes the shared events store directly.
 */
package player

import android.content.Context
import app.coroutines.AppCoroutineDispatchers
import app.player.engine.ExoPlayerSession
import app.player.events.PlayerEventsStore
import app.player.view.PlayerView
import app.playback.PlayerSession
import app.playback.PlayerSessionComponent
import app.playback.options.PlayerOptions
import app.playerapi.PlayerApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import player.playback.events.PlayerController
import view.ScreenViewFactory

class SdkExoPlayerApi(
    private val context: Context,
    private val sessionProvider: javax.inject.Provider<PlayerSession.SessionFactory>,
    private val playerEventsRegistry: PlayerEventsStore,
	private val coroutineDispatchers: AppCoroutineDispatchers
) : PlayerApi {

    override val currentState: PlayerEventsStore get() = playerEventsRegistry

    override suspend fun fetchAdResult(
        activityContextHolder: ScreenViewFactory.ActivityContextHolder,
        scope: CoroutineScope,
        options: PlayerOptions
    ): PlayerController {
        // Android views must be created on the UI thread, so construction is switched to the main
        // dispatcher whatever dispatcher the caller is on.
        val playerFrame = withContext(coroutineDispatchers.mainDispatcher) {
            PlayerView(context = context, playbackOptions = options.playbackOptions)
        }

        // The factory result is cast to the concrete component type to reach viewProvider; any
        // other implementation makes this cast throw ClassCastException.
        val sessionProvider =
            sessionProvider
                .get()
                .create(
                    view = playerFrame,
                    activityContextHolder = activityContextHolder,
                    eventOptions = options.eventOptions,
                    playbackOptions = options.playbackOptions,
                    playerReference = options.playerReference,
                    scope = scope
                ) as PlayerSessionComponent.SessionComponentImpl

        // The provided object must be an ExoPlayerSession, and it reaches the caller typed as a
        // PlayerController.
        return sessionProvider.viewProvider.get() as ExoPlayerSession
    }
}
