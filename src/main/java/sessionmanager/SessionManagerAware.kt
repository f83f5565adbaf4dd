package sessionmanager

import session.SessionManager

/**
 * Something that is handed the session manager once the SDK libraries are set up; T is the kind
 * of state it reads from it.
 */
interface SessionManagerAware<T> {
    fun setSessionManager(sessionManager: SessionManager)
}
