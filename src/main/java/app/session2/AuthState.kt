package app.session2

import session.entities.SubscriptionInfo
import session.entities.UserInfo

sealed class AuthState {
    data class Logged(val userInfo: UserInfo, val subscriptionInfo: SubscriptionInfo, val timeStampLastUpdate: Long) : AuthState()
    /**
     * Error() with no arguments carries neither a connection loss nor a cause.
     */
    data class Error(val noConnection: Boolean = false, val throwable: Throwable? = null) : AuthState()
    object LoggedOut : AuthState()
}
