/*
 * Mirrors login state into analytics. It collects the session state flow from the application's
 * exception handler, setting the user id on LoggedIn, clearing it on Pending and ignoring other
 * states.
 */
package ui2

import dk.tallazo.android.stormgeo.WeatherApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import profile.state.LoginState

class SessionWatcherSetup(val context: WeatherApplication) {
    /**
     * The return type is Nothing, so a caller only resumes from this call through cancellation or
     * an exception.
     */
    suspend operator fun invoke(scope: CoroutineScope): Nothing =
        context.exceptionHandler.getSessionState().collect(SessionEventCollector(context))

    class SessionEventCollector(val application: WeatherApplication) :
        FlowCollector<LoginState> {
        override suspend fun emit(value: LoginState) {
            when (value) {
                is LoginState.LoggedIn -> {
                    application.analytics.setUserId(value.userInfo.id)
                }

                is LoginState.Pending -> {
                    application.analytics.setUserId(null)
                }

                else -> {}
            }
        }
    }
}
