package session

import io.reactivex.Observable
import kotlinx.coroutines.rx3.asObservable
import app.session2.AuthState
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

    // The sign-in library's names for the members above (app/user/UserController, SessionController,
    // account/AccountRepository, AuthInterceptor): a login in progress is Loading, a finished logout
    // is Pending (SessionWatcherSetup clears the analytics user id on it). A logout in progress
    // leaves the state signed in until it is done: SessionController's check stops at the first
    // state that is not signed in, and with it the logout it started.
    fun setLoggingIn() = setSignedOut()
    fun setLoggingOut() = Unit
    fun setLoggedOut() = setIdle()
    fun setLoggedIn(userInfo: UserInfo, subscriptionInfo: SubscriptionInfo) = setSignedIn(userInfo, subscriptionInfo)
    fun setUser(userInfo: UserInfo, subscriptionInfo: SubscriptionInfo) = updateUserInfo(userInfo, subscriptionInfo)
    fun setSubscription(state: AuthState.LoggedIn) = updateUserInfo(state.userInfo, state.subscriptionInfo)
    fun updateAccount(state: Any) = Unit
    fun state(): LoginState = currentState
    fun getLoginState(): LoginState = currentState
    fun observeState(): io.reactivex.rxjava3.core.Observable<LoginState> = state.asObservable()
    fun stateListeners(): TokenRefresherApi = auth
    fun networkReporter(): ConnectivityListener = connectivity
    fun getSession(): SessionToken = SessionToken(auth)
    fun viewingSessionIds(): ViewingSession = viewingSession
    // AccountRepository's current profile: the active profile of a signed-in session, if any.
    fun observeSession(): io.reactivex.rxjava3.core.Observable<java.util.Optional<session.entities.Profile>> =
        observeState().map { state ->
            java.util.Optional.ofNullable(((state as? LoginState.LoggedIn)?.profileState as? ProfileState.Logged)?.profileData?.activeProfile)
        }
}
