/*
 * User state: either idle or logged in with the user's info.
 */
package app.user.state

import session.entities.UserInfo

sealed class UserState {
    data class Logged(val userInfo: UserInfo) : UserState()
    object Idle : UserState()
}
