/*
 * Turns player events into effects: only the Idle player state is passed downstream, as
 * IdleEffect, and every other event is dropped.
 */
package app.player2

import kotlinx.coroutines.flow.FlowCollector
import player.playback.events.PlayerEvent
import app.player3.PlayerEffect

/**
 * Collects events received from the player.
 */
internal class PlayerEventCollector(
    private val downstream: FlowCollector<PlayerEffect>,
) : FlowCollector<PlayerEvent> {

    override suspend fun emit(value: PlayerEvent) {
        if (value is PlayerEvent.PlayerState.Idle) {
            downstream.emit(PlayerEffect.IdleEffect)
        }
    }
}
