package profile.state

import session.entities.SubscriptionInfo
import session.entities.UserInfo

/**
 * Objects default state to Initial; only Unknown sets it to null, and LoggedIn passes its
 * profileState.
 */
sealed class LoginState(val state: ProfileState? = ProfileState.Initial) {
    object LoggedOut : LoginState()
    object Pending : LoginState()
    object Kicked : LoginState()
    object Loading : LoginState()
    class Unknown protected constructor() : LoginState(state = null)

    data class LoggedIn(
        val userInfo: UserInfo,
        val subcriptionInfo: SubscriptionInfo,
        val profileState: ProfileState,
        val parentalPinConfirmed: Boolean,
    ) : LoginState(profileState) {
        // The sign-in library's spelling.
        val subscriptionInfo: SubscriptionInfo get() = subcriptionInfo
        val subscription: SubscriptionInfo get() = subcriptionInfo
    }

    // Read by AuthStateRepository: a state in progress, and the signed-in user's session.
    val isLoading: Boolean get() = this is Loading
    val user: SessionUser?
        get() = (this as? LoggedIn)?.userInfo?.let { SessionUser(it.id, it.getFullName(), it.id, null) }
}

/**
 * The signed-in user's session as AuthStateRepository copies it (its token stays with the
 * session's token store, so it is null here).
 */
data class SessionUser(val id: String, val name: String, val userId: String, val userToken: String?)

// AuthStateRepository builds the session it reports under this name.
fun SessionInfo(id: String, name: String, userId: String, userToken: String?) = SessionUser(id, name, userId, userToken)
