/*
 * Holds a SessionManager handed in through setSessionManager and exposes its state flow;
 * setSessionManager must run before getSessionState, since reading the uninitialized lateinit
 * field throws UninitializedPropertyAccessException.
 */
package session

import kotlinx.coroutines.flow.StateFlow as StatusFlow
import session.SessionManager
import sessionmanager.SessionManagerAware
import profile.state.LoginState

/**
 * Simple bridge to read the current session state.
 */
class SessionStateProvider : SessionManagerAware<StatusFlow<out LoginState>> {
    private lateinit var sessionManager: SessionManager

    override fun setSessionManager(sessionManager: SessionManager) {
        this.sessionManager = sessionManager
    }

    fun getSessionState(): StatusFlow<LoginState> {
        return sessionManager.state
    }
}
