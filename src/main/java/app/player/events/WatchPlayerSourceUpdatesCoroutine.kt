/*
 * Collects the coordinator's store state flow with a PlayerUpdateCollector, so run suspends for as
 * long as that collection lasts.
 */
package app.player.events

import kotlinx.coroutines.CoroutineScope

class WatchPlayerSourceUpdatesCoroutine(
    private val coordinator: PlayerEventsCoordinator,
    private val scope: CoroutineScope
    ) {
    suspend fun run () {
    coordinator.store.stateFlow.collect(
        PlayerUpdateCollector(coordinator, scope)
        )
    }
}
