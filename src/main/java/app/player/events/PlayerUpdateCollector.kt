/*
 * Turns each emitted receiver state into coordinator calls: syncSessions first receives the
 * state's whole session map, then attachSession runs for every entry. An empty state syncs an
 * empty map, and any other state is ignored.
 */
package app.player.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PlayerUpdateCollector(
    private val coordinator: PlayerEventsCoordinator,
    private val scope: CoroutineScope
): FlowCollector<ReceiverState> {
    override suspend fun emit(value: ReceiverState) {
        // Each value is handled in its own coroutine in scope, so emit returns without waiting for
        // the coordinator work to finish.
        scope.launch {
            when (val state = value) {
                is ReceiverState.Single -> {
                    // A single session is wrapped in a one-entry map so syncSessions gets the same
                    // shape as in the Multi case.
                    coordinator.syncSessions(mapOf(state.reference to state.playerEvents))

                    coordinator.attachSession(state.reference, state.playerEvents)
                }

                is ReceiverState.Multi -> {
                    coordinator.syncSessions(state.playerEventsMap)

                    state.playerEventsMap.forEach { (reference, session) ->
                        coordinator.attachSession(reference, session)
                    }
                }

                ReceiverState.EmptyState -> {
                    coordinator.syncSessions(emptyMap())
                }

                else -> { /* ignore */ }
            }
        }
    }
}
