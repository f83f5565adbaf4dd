package events

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * The default dispatcher runs everything on one thread, so events are handled in submission order.
 */
internal data class EventsCoroutineDispatchers(
    val events: CoroutineDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
) {
    // The event listener and its position task name the dispatcher so.
    val dispatchers: CoroutineDispatcher get() = events
    val dispatcher: CoroutineDispatcher get() = events
}
