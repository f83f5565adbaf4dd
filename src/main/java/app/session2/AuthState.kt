/*
 * Models a user session as one of four states. Each state maps to the LoginState, UserState and
 * UserDataState views that callers read, so callers never branch on the subclasses themselves.
 */
package app.session2

import app.user.state.LoginState
import app.user.state.UserDataState
import app.user.state.UserState
import no.tv2.android.lib.data.sumo.user.model.UserDataError
import no.tv2.android.lib.data.sumo.user.model.UserErrorGeneral
import session.entities.SubscriptionInfo
import session.entities.UserInfo

sealed class AuthState {
    /**
     * timeStampLastUpdate defaults to the wall-clock time at construction; copy() keeps the old
     * time unless a new one is passed.
     */
    data class LoggedIn(val userInfo: UserInfo, val subscriptionInfo: SubscriptionInfo, val timeStampLastUpdate: Long = System.currentTimeMillis()) : AuthState()
    data class Error(val noConnection: Boolean = false, val throwable: Throwable? = null) : AuthState()
    object LoggedOut : AuthState()

    /**
     * A call that the account service refused (a wrong password, a registration error): what
     * UserController hands back to its caller.
     */
    data class Refused(val login: LoginState, val userData: UserDataState? = null) : AuthState()

    // What UserController's callers are told (UserSessionResult's views).
    val loginState: LoginState
        get() = when (this) {
            is LoggedIn -> LoginState.Logged(userInfo)
            is Refused -> login
            is Error -> LoginState.NotLogged(throwable?.message.orEmpty())
            // Error passes its throwable's message, or an empty string when either is null;
            // LoggedOut uses NotLogged's default.
            LoggedOut -> LoginState.NotLogged()
        }
    /**
     * Only LoggedIn maps to Logged; every other state, Refused included, reads as Idle.
     */
    val userState: UserState get() = if (this is LoggedIn) UserState.Logged(userInfo) else UserState.Idle
    /**
     * Refused reports its userData when given. Refused with null userData, Error and LoggedOut all
     * fall back to a general UNKNOWN_ERROR.
     */
    val userDataState: UserDataState
        get() = when (this) {
            is LoggedIn -> UserDataState.Success(userInfo)
            else -> (this as? Refused)?.userData ?: UserDataState.Error(UserErrorGeneral(UserDataError.UNKNOWN_ERROR, null))
        }
}
