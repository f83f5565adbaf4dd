package profile.state

import mapping.Mapper
import session.SessionManager

/**
 * Adds a SessionManager source on top of mapping from SessionInfo.
 */
interface ProfileMapper<T> : SessionMapper<T>, Mapper {
    fun map(sessionManager: SessionManager): T

    /** The sign-in component builder's name for map. */
    fun setNetworkModule(sessionManager: SessionManager): Any? = map(sessionManager)
}
