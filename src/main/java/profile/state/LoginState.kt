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
    ) : LoginState(profileState)
}
