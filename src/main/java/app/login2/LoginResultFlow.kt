/*
 * Wraps an upstream flow so that every collect sees only LoggedIn states with a non-Initial
 * profile. The filter is applied anew for each collector through LoginResultFilterCollector.
 */
package app.login2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import profile.state.LoginState as ProfileLoginState

class LoginResultFlow(
    private val upstream: Flow<ProfileLoginState>,
) : Flow<ProfileLoginState> {

    override suspend fun collect(collector: FlowCollector<ProfileLoginState>) {
        upstream.collect(LoginResultFilterCollector(collector))
    }

}
