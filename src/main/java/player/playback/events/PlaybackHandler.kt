package player.playback.events

import app.library.SdkLibraryApi as LibraryComponent
import app.player.events.PlayerEventsStore
import app.playback.options.PlayerOptions
import kotlinx.coroutines.CoroutineScope as h0_2
import view.ScreenViewFactory

interface PlaybackHandler: LibraryComponent {
    val currentState: PlayerEventsStore

    /**
     * This call suspends, and its result is nullable, so callers must handle getting no
     * PlayerController.
     */
    suspend fun fetchAdResult(
        uiContext: ScreenViewFactory.ActivityContextHolder,
        fetchScope: h0_2,
        playerOptions: PlayerOptions
    ): PlayerController?
}
