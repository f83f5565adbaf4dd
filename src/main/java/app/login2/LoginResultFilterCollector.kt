/*
 * Sits between an upstream and a downstream collector and drops login states that do not carry a
 * usable profile.
 */
package app.login2

import kotlinx.coroutines.flow.FlowCollector
import profile.state.LoginState as ProfileLoginState
import profile.state.ProfileState

class LoginResultFilterCollector(
    private val downstream: FlowCollector<ProfileLoginState>,
) :
    FlowCollector<ProfileLoginState> {

    // Passes on only states whose profile state is not Initial
    override suspend fun emit(value: ProfileLoginState) {
        // Any state that is not LoggedIn maps to Initial, so it is dropped just like a LoggedIn
        // state whose profile is still Initial.
        val loginState = (value as? ProfileLoginState.LoggedIn)?.profileState ?: ProfileState.Initial
        if (loginState != ProfileState.Initial) {
            downstream.emit(value)
        }
    }
}
