package app.user.state

import profile.state.SessionUser
import session.entities.ProfileData
import session.entities.SubscriptionInfo
import session.entities.UserInfo

sealed class ProfileState {
    object Idle : ProfileState()
    // The account states AuthStateRepository reads from the session: signed out, or the signed-in
    // user's session.
    object LoggedOut : ProfileState()
    data class Loaded(val sessionInfo: SessionUser) : ProfileState()
    /**
     * Subscription info may be absent; user info and profile data are required.
     */
    data class Logged(val userInfo: UserInfo, val subscriptionInfo: SubscriptionInfo?, val profileData: ProfileData) :
        ProfileState()
}
