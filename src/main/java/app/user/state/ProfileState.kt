package app.user.state

import session.entities.ProfileData
import session.entities.SubscriptionInfo
import session.entities.UserInfo

sealed class ProfileState {
    object Idle : ProfileState()
    /**
     * Subscription info may be absent; user info and profile data are required.
     */
    data class Logged(val userInfo: UserInfo, val subscriptionInfo: SubscriptionInfo?, val profileData: ProfileData) :
        ProfileState()
}
