/*
 * Wraps a flow collector and forwards only PlayerEvent.Position values downstream, silently
 * dropping every other emitted value.
 */
package app.player.controls

import kotlinx.coroutines.flow.FlowCollector
import player.playback.events.PlayerEvent

class FilterCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is PlayerEvent.Position) {
            downstream.emit(value)
        }
    }

}
