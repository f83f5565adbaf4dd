/*
 * Holds the current login state and publishes every change twice, first to a StateFlow for
 * coroutine collectors and then to a BehaviorRelay exposed as an Rx Observable. Each mutator
 * builds the next LoginState, writes it to the flow and pushes the same object to the relay, so
 * both streams see the same order. Repeated sign-out or reset calls are skipped, and profile,
 * PIN-flag and user updates apply only while the state is LoggedIn.
 */
package app.session

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import profile.state.LoginState
import profile.state.ProfileState
import session.api.ConnectivityListener
import session.SessionManager
import session.api.TokenRefresherApi
import session.api.ViewingSession
import session.entities.SubscriptionInfo
import session.entities.UserInfo

class SessionStateManager(
    override val auth: TokenRefresherApi,
    override val viewingSession: ViewingSession,
    override val connectivity: ConnectivityListener
) : SessionManager {

    private val _state: MutableStateFlow<LoginState> = MutableStateFlow(LoginState.LoggedOut)
    /**
     * The relay starts empty while the flow starts at LoggedOut, so an Rx subscriber sees nothing
     * until the first transition, then gets the latest value on subscribe.
     */
    private val _stateEvents = BehaviorRelay.create<LoginState>()

    override val state: StateFlow<LoginState> get() = _state

    override fun setSignedOut() {
        // StateFlow already ignores an equal value, but the relay would re-emit it; this guard
        // keeps a second call from sending Loading twice.
        if (_state.value !is LoginState.Loading) {
            LoginState.Loading.also {
                _state.value = it
                _stateEvents.accept(it)
            }
        }
    }

    override fun setSignedIn(userInfo: UserInfo, subscriptionInfo: SubscriptionInfo) {
        // The profile state is read from the current state and !! throws if it is null, so this
        // must be called from a state that carries one; the PIN flag always starts false.
        LoginState.LoggedIn(userInfo, subscriptionInfo, _state.value.state!!, false).also {
            _state.value = it
            _stateEvents.accept(it)
        }
    }

    override fun setIdle() {
        LoginState.Pending.also {
            _state.value = it
            _stateEvents.accept(it)
        }
    }

    override fun resetState() {
        // Same guard as sign-out: a second reset emits nothing on either stream.
        if (_state.value != LoginState.Kicked) {
            LoginState.Kicked.also {
                _state.value = it
                _stateEvents.accept(it)
            }
        }
    }

    override val currentState: LoginState get() = _state.value
    override val stateEvents: Observable<LoginState> get() = _stateEvents

    override fun updateProfile(profileState: ProfileState) {
        val current = _state.value
        // Only a logged-in state with a different profile state changes; everything else in it is
        // kept by copy.
        if (current is LoginState.LoggedIn && current.state != profileState) {
            current.copy(profileState = profileState).also {
                _state.value = it
                _stateEvents.accept(it)
            }
        }
    }

    override fun markStale() {
        val current = _state.value
        if (current is LoginState.LoggedIn) {
            // Sets parentalPinConfirmed to true on the logged-in state; in any other state nothing
            // is emitted.
            current.copy(parentalPinConfirmed = true).also {
                _state.value = it
                _stateEvents.accept(it)
            }
        }
    }

    override fun updateUserInfo(userInfo: UserInfo, subscriptionInfo: SubscriptionInfo) {
        val current = _state.value
        if (current is LoginState.LoggedIn &&
            (current.userInfo != userInfo || current.subcriptionInfo != subscriptionInfo)
        ) {
            // The new state takes the given user and subscription but keeps the current profile
            // state and PIN flag.
            LoginState.LoggedIn(
                userInfo,
                subscriptionInfo,
                current.profileState,
                (current as? LoginState.LoggedIn)?.parentalPinConfirmed ?: false
            ).also {
                _state.value = it
                _stateEvents.accept(it)
            }
        }
    }
}
