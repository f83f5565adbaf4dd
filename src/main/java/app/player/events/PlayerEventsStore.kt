/*
 * Holds the current ReceiverState in a MutableStateFlow that starts at EmptyState. The flow is
 * exposed read-only as state, so writes through stateFlow or players reach every collector of
 * state.
 */
package app.player.events

import app.library.LibraryConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PlayerEventsStore(
    private val playerCoreLibraryConfig: Set<LibraryConfig>
) {

    internal val stateFlow: MutableStateFlow<ReceiverState> =
        MutableStateFlow(ReceiverState.EmptyState)

    internal val state: StateFlow<ReceiverState> = stateFlow.asStateFlow()

    // The engine registers its events here under this name.
    internal val players: MutableStateFlow<ReceiverState> get() = stateFlow

}
