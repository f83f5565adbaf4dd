/*
 * Pairs one user event with its channel and sends it when emit is called.
 */
package player.events2

import app.player.events2.PlayerUiEvent as UserEvent

class UserEventEmitter(private val channel: UserEventChannel, private val event: UserEvent) {

    suspend fun emit() {
        channel.emit(event)
    }
}
