package player.events2

import java.util.TimerTask
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PositionUpdateTask(private val listener: ExoEventListener) : TimerTask() {

    // Builds the current playback state and emits it only when it is worth reporting.
    override fun run() {
        // run() is called on the timer thread. The work is handed to the player scope so the timer
        // is not blocked, and nothing runs once that scope is cancelled.
        listener.playerScope.launch(listener.coroutineDispatchers.mainDispatcher) {
            val event = listener.createPlaybackState().takeIf(listener::isMeaningful)
            event?.let {
                // Only the emission moves to the events dispatcher. An event that is not
                // meaningful is dropped without switching context.
                withContext(listener.eventsDispatchers.dispatcher) {
                    listener.emitEvent(it)
                }
            }
        }
    }
}
