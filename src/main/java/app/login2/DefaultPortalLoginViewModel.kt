/*
 * Runs a portal login as a flow of login states that starts only when collected. It emits a
 * loading state, checks the PinAuthApi setup, asks UserService2 for the verification status and,
 * for a Logged user, forwards the states LoginResultProcessor produces from the session's first
 * usable profile state. Each failing step ends the flow by throwing one of the named errors, and
 * setup errors are logged and wrapped first.
 */
package app.login2

import android.content.Context
import app.analytics3.UserService2
import app.auth.api.PinAuthApi
import app.coroutines.AppCoroutineDispatchers
import app.login.state2.LoginState
import app.user.state.UserState
import javax.inject.Provider as ConfigProvider
import dk.tallazo.android.stormgeo.R
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.firstOrNull
import logging.AppLogger
import login4.LoginResultProcessor
import no.tv2.android.lib.auth.presentation.login.portal.PortalLoginViewModel
import kotlinx.coroutines.rx3.await
import config.RequestConfiguration
import session.SessionManager

class DefaultPortalLoginViewModel(
    private val authApi: UserService2,
    private val sessionManager: SessionManager,
    private val authorizer: PinAuthApi?,
    private val loginResultProcessor: LoginResultProcessor,
    appDispatchers: AppCoroutineDispatchers,
    private val apiConfig: ConfigProvider<RequestConfiguration>,
) : PortalLoginViewModel() {

    private suspend fun ProducerScope<LoginState>.postProcessLogin() {
        // firstOrNull suspends until the session emits a LoggedIn state with a non-Initial
        // profile; if the session flow completes before that, the null becomes
        // ProfileNotAvailable.
        val profileState = LoginResultFlow(sessionManager.state).firstOrNull()
            ?: throw ProfileNotAvailable
        // LoginEventCollector pushes every processed state into this channelFlow's channel, so
        // downstream sees them after the loading state.
        loginResultProcessor.loginFlow(profileState, null, null)
            .collect(LoginEventCollector(emitter = this))
    }

    override fun loginWithPortal(context: Context): Flow<LoginState> {
        return channelFlow {
            // A missing authorizer is detected at collection time, so the flow fails before even
            // the loading state is sent.
            val auth0: PinAuthApi = authorizer ?: throw Auth0NotInstalled
            trySend(LoginState.Loading(R.string.auth_logging_in))
            try {
                auth0.checkSetup(context)
            } catch (throwable: Throwable) {
                AppLogger.error(throwable)
                throw WrappedException(throwable)
            }
            // await suspends until the Rx source yields the status; anything other than
            // UserState.Logged is treated as an unsuccessful authorization.
            when (authApi.getVerificationStatus().await()) {
                is UserState.Logged -> postProcessLogin()
                else -> {
                    throw AuthorizationUnsuccessful
                }
            }
            AppLogger.info("Login with portal complete.")
        }
    }

}
