/*
 * Broadcasts KICKED to both a PublishRelay and a SharedFlow, and serves a session id from a
 * settable supplier. The flow has no replay and a one-slot buffer that drops the oldest value, so
 * tryEmit never fails and collectors that start later miss earlier kicks.
 */
package app.session

import com.jakewharton.rxrelay2.PublishRelay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import profile.state.AccessStatus
import session.api.ViewingSession

class ViewingSessionImpl : ViewingSession {

    private val _events: MutableSharedFlow<AccessStatus> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val _eventSubject = PublishRelay.create<AccessStatus>()

    private var idProvider: () -> String = EmptyStringSupplier
    private var id: String = ""

    override val events: Flow<AccessStatus> get() = _events
    override fun setIdProvider(supplier: () -> String) {
        idProvider = supplier
    }

    override fun kick() {
        _eventSubject.accept(AccessStatus.KICKED)
        _events.tryEmit(AccessStatus.KICKED)
    }

    // Resolved lazily from the provider on first non-empty request.
    override val sessionId: String
        get() {
            // An empty id means not yet loaded. If the supplier returns empty, it is asked again
            // on the next read. Once a value is cached, a later setIdProvider has no effect on it.
            if (id.isEmpty()) {
                id = idProvider()
            }
            return id
        }

    internal object EmptyStringSupplier : () -> String {
        override fun invoke(): String = ""
    }
}
