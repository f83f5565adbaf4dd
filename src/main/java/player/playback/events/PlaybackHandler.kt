/*
 * Declares the library component that hands out a session's PlayerController and exposes the
 * shared player event store.
 */
package player.playback.events

import app.library.SdkLibraryApi as LibraryComponent
import app.player.events.PlayerEventsStore
import app.playback.options.PlayerOptions
import kotlinx.coroutines.CoroutineScope
import view.ScreenViewFactory

/**
 * Because fetchAdResult suspends, it can only be called from a coroutine or another suspend
 * function.
 */
interface PlaybackHandler: LibraryComponent {
    val currentState: PlayerEventsStore

    /**
     * This call suspends until the session's view is built.
     */
    suspend fun fetchAdResult(
        contextHolder: ScreenViewFactory.ActivityContextHolder,
        scope: CoroutineScope,
        options: PlayerOptions
    ): PlayerController
}
