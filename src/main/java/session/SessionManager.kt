package session

import io.reactivex.Observable
import kotlinx.coroutines.flow.StateFlow
import profile.state.LoginState
import profile.state.ProfileState
import session.api.ConnectivityListener
import session.api.TokenRefresherApi
import session.api.ViewingSession
import session.entities.SubscriptionInfo
import session.entities.UserInfo

/**
 * The sign-in library's session: the current login state, which it updates as the user signs in
 * and out, with the token, viewing-session and connectivity parts it holds.
 */
interface SessionManager {
    val auth: TokenRefresherApi
    val viewingSession: ViewingSession
    val connectivity: ConnectivityListener
    val state: StateFlow<LoginState>
    val currentState: LoginState
    val stateEvents: Observable<LoginState>
    fun setSignedOut()
    fun setSignedIn(userInfo: UserInfo, subscriptionInfo: SubscriptionInfo)
    fun setIdle()
    fun resetState()
    fun updateProfile(profileState: ProfileState)
    fun markStale()
    fun updateUserInfo(userInfo: UserInfo, subscriptionInfo: SubscriptionInfo)
}
