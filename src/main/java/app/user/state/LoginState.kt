/*
 * Login outcome: a logged-in user's info, or not logged in with error strings.
 */
package app.user.state

import session.entities.UserInfo

sealed class LoginState {
    data class Logged(val userInfo: UserInfo) : LoginState()
    data class NotLogged(val error: String = "", val errorCode: String = "") : LoginState()
}
