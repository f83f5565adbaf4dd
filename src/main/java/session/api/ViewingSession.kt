package session.api

import kotlinx.coroutines.flow.Flow
import profile.state.AccessStatus

/**
 * The viewing session: its id, and the access events (KICKED when another device takes over).
 */
interface ViewingSession {
    val events: Flow<AccessStatus>
    val sessionId: String
    fun setIdProvider(supplier: () -> String)
    fun kick()

    // SessionController's name for setIdProvider.
    fun setGenerator(supplier: () -> String) = setIdProvider(supplier)
}
