/*
 * Decorates a downstream FlowCollector, so it can sit between a flow and its consumer. Each value
 * is checked in emit and forwarded unchanged or dropped without error.
 */
package app.player.controls

import kotlinx.coroutines.flow.FlowCollector
import player.playback.events.PlayerEvent.PlayerState.Paused
import player.playback.events.PlayerEvent.PlayerState.Playing

// Passes on only paused and playing events.
class PlayPauseFilterCollector<T>(upstream: FlowCollector<T>) : FlowCollector<T> {

    private val upstream = upstream

    override suspend fun emit(value: T) {
        if (value is Paused || value is Playing) {
            upstream.emit(value)
        }
    }
}
