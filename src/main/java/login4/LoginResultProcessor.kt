/*
 * Turns the outcome of a login attempt into a cold Flow of LoginState values for the UI. loginFlow
 * branches on the incoming profile login state. A logged-in state with at least one profile emits
 * Loading, then either the state chosen after saving credentials through a CredentialsClient or
 * the result of toViewState directly. Every other case writes error messages into the optional
 * LiveData and emits ShowLogin. toViewState is shared by both success paths and lets an optional
 * ProfileEventListener short-circuit to Idle.
 */
package login4

import androidx.lifecycle.MutableLiveData
import com.google.android.gms.auth.api.credentials.CredentialsClient
import timber.log.Timber
import com.google.android.gms.auth.api.credentials.Credential
import app.analytics.AnalyticsTracker
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsParam
import analytics.ParamInfo
import app.analytics3.UserService2
import app.login.state2.LoginState
import app.player.profile.ProfileEventListener
import dk.tallazo.android.stormgeo.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import strings.StringProvider
import profile.state.ProfileState
import kotlin.coroutines.suspendCoroutine

class LoginResultProcessor(private val authApi: UserService2,
                           private val analytics: AnalyticsTracker?,
                           private val profileChecker: ProfileEventListener?,
                           private val stringProviderApi: StringProvider) {

    /**
     * Maps a logged-in [ProfileState.Logged] to the [LoginState] to show.
     */
    fun toViewState(profileState: ProfileState.Logged): LoginState {
        // If the listener reports it handled the event by returning true, the screen goes Idle; a
        // null listener or a false result falls through to LoginFinish.
        return when {
            (profileChecker != null) && profileChecker.onEvent(profileState) -> {
                LoginState.Idle.instance
            }

            else -> {
                // Without an active profile, pass the first profile's id to the auth API
                if (profileState.profileData.activeProfile == null) {
                    // first() throws on an empty list, which loginFlow rules out before any path
                    // reaches here; errors are swallowed by onErrorComplete and the call is not
                    // awaited.
                    authApi.forgotPassword(profileState.profileData.profiles.first().id)
                            .onErrorComplete()
                            .subscribe()
                }

                // we are now logged in
                LoginState.LoginFinish(R.string.auth_logged_in)
            }
        }
    }

    /**
     * Everything loginFlow needs to save a username and password pair; passing null skips the save
     * entirely.
     */
    class LoginCredentials(val client: CredentialsClient,
                           val username: String,
                           val password: String,
                           val onResolutionRequired: (ProfileState.Logged) -> Unit)

    fun loginFlow(
            loginState: profile.state.LoginState?,
            loginInfo: MutableLiveData<LoginValidationState>?,
            credentials: LoginCredentials?
    ): Flow<LoginState> {

        /**
         * The flow is cold, so analytics, the credential save and the LiveData update run only
         * when it is collected, and again on every collection.
         */
        return flow {
            when (loginState) {
                is profile.state.LoginState.LoggedIn -> {
                    // Only a Logged profile state with a non-empty profile list counts as success;
                    // a null or any other state type goes to the error branch.
                    val profileState = loginState.state as? ProfileState.Logged

                    if (profileState != null && profileState.profileData.profiles.isNotEmpty()) {

                        analytics?.trackWithBundle(AnalyticsEvent.LOGIN_SUCCESS, null)

                        // Loading is emitted before the credential save starts, so collectors
                        // always see it ahead of the final state on success.
                        emit(LoginState.Loading(R.string.auth_logging_in))

                        // suspendCoroutine pauses the flow until CredentialResolveListener resumes
                        // it, and the emitted value is the state that listener chose; if the task
                        // never completes, the flow stays suspended.
                        if (credentials != null) {
                            // Hand the credentials to the credentials client and wait for the task to complete
                            emit(suspendCoroutine { continuation ->

                                credentials.client.save(
                                        Credential.Builder(credentials.username).apply {
                                            setPassword(credentials.password)
                                        }.build()
                                ).addOnCompleteListener(
                                        CredentialResolveListener(
                                                this@LoginResultProcessor,
                                                profileState,
                                                continuation,
                                                credentials.onResolutionRequired
                                        )
                                )
                            })
                        } else {
                            emit(toViewState(profileState))
                        }
                    } else {
                        // A logged-in result with no usable profile is reported to the user the
                        // same way as a failed login.
                        emit(errorState(loginInfo))
                    }
                }

                is profile.state.LoginState.Unknown -> {
                    // An Unknown result resets the session before logging and reporting the error.
                    // (The session's reset, authApi.session().reset(), has no member in
                    // UserService2 yet.)

                    analytics?.trackEvent(
                            AnalyticsEvent.LOGIN_ERROR,
                            @Suppress("UNCHECKED_CAST") (AnalyticsParam.ERROR to null) as Pair<out ParamInfo, out Any>)

                    Timber.d(null as String?)

                    emit(errorState(loginInfo))
                }

                else -> {
                    // Any other login state, including null, ends in the generic error state.
                    Timber.d("Unknown submitRequest response state")

                    emit(errorState(loginInfo))
                }
            }
        }
    }

    /**
     * errorState is declared as an extension on the processor so it can reach stringProviderApi
     * while staying private to this class.
     */
    companion object {

        /**
         * Returns a [LoginState.ShowLogin] and updates the [loginInfo] with generic error messages.
         */
        private fun LoginResultProcessor.errorState(loginInfo: MutableLiveData<LoginValidationState>?): LoginState.ShowLogin {
            // Both fields get the same failure message; a null LiveData skips this step but
            // ShowLogin is still returned.
            loginInfo?.setValue(LoginValidationState(
                    errorEmail = stringProviderApi.getString(R.string.auth_error_login_failed),
                    errorPassword = stringProviderApi.getString(R.string.auth_error_login_failed)
            ))

            return LoginState.ShowLogin()
        }
    }
}
