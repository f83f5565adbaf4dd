/*
 * run only delegates to the coordinator's resumeAll and suspends until that call returns.
 */
package app.player.events

class StartCoroutine(private val coordinator: PlayerEventsCoordinator) {
    suspend fun run () {
        coordinator.resumeAll()
    }
}
