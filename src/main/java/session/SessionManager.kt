package session

import kotlinx.coroutines.flow.StateFlow
import profile.state.LoginState

/**
 * The sign-in library's session: the current login state, which it updates as the user signs in
 * and out.
 */
interface SessionManager {
    val state: StateFlow<LoginState>
}
