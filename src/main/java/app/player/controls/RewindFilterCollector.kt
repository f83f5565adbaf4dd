/*
 * Wraps a downstream FlowCollector and forwards each value unchanged only when it is a Position;
 * every other value is silently dropped.
 */
package app.player.controls

import kotlinx.coroutines.flow.FlowCollector
import player.playback.events.PlayerEvent.Position

// Passes on only position events.
class RewindFilterCollector<T>(upstream: FlowCollector<T>) : FlowCollector<T> {

    private val upstream = upstream

    override suspend fun emit(value: T) {
        if (value is Position) {
            upstream.emit(value)
        }
    }
}
