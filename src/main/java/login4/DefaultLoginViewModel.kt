/*
 * Runs a login screen with two modes, sign-in and forgot-password, and publishes three single-fire
 * live events: screen state, field errors and an email event. updateProfile reads the current
 * LoginState to choose the mode. Forgot-password checks one email and asks for a reset mail.
 * Sign-in checks that both fields are non-blank, then logs in through the PIN repository when one
 * is injected, or through the email login call otherwise. A Logged result waits for the session to
 * carry a resolved profile and hands it to LoginResultProcessor, whose states become the screen
 * state; failures return to the form with both fields marked failed.
 */
package login4

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.analytics3.AnalyticsEvent
import app.analytics3.UserService2
import app.auth.api.PinAuthApi
import app.coroutines.AppCoroutineDispatchers
import com.google.android.gms.auth.api.credentials.CredentialsClient as Credentials
import app.login.model.LoginMetadata
import app.login.state2.LoginState
import session.SessionManager
import strings.StringProvider
import app.user.state.UserState
import app.user.state.LoginState as UserLoginState
import app.util.SingleLiveEvent
import app.util.Validators
import authui.base.AuthUiPresenter
import dk.tallazo.android.stormgeo.R
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.rxSingle
import profile.state.LoginState as SessionLoginState
import profile.state.ProfileState

/**
 * When authRepository is left null, sign-in uses authApi.loginWithEmail instead of the PIN path.
 */
class DefaultLoginViewModel(
    private val authApi: UserService2,
    private val analytics: AnalyticsTracker?,
    private val validator: Validators,
    private val sessionManager: SessionManager,
    private val stringProviderApi: StringProvider,
    private val loginResultProcessor: LoginResultProcessor,
    private val appDispatchers: AppCoroutineDispatchers,
    private val authRepository: PinAuthApi? = null
) : AuthUiPresenter() {

    /**
     * Published through observeErrors and carries the entered email; it is set on submit and again
     * when a login call succeeds.
     */
    private val navigationEvents: SingleLiveEvent<LoginViewState> = SingleLiveEvent()
    private val validationErrors: SingleLiveEvent<LoginValidationState> = SingleLiveEvent()
    /**
     * Starts on the form with errors cleared so observers get a screen at once; its current value
     * is the mode switch read by isLoggedIn and updateProfile.
     */
    private val loginState: SingleLiveEvent<LoginState> =
        SingleLiveEvent<LoginState>().apply {
            value = LoginState.ShowLogin(true, true)
        }

    /**
     * Written only by the callback handed to LoginResultProcessor in loginInternally; while it is
     * null, smartLockResolved does nothing.
     */
    private var profileState: ProfileState.Logged? = null

    /**
     * Set by onAuthResult; if it is still null at login, loginFlow receives null credentials.
     */
    var credentials: Credentials? = null

    /**
     * Only a format check by the validator, with no request made, so any well-formed address
     * counts.
     */
    override fun isEmailRegistered(input: String): Boolean = !validator.isInvalidEmail(input)

    override fun onAuthResult(metadata: LoginMetadata?, credentials: Credentials?) {
        this.credentials = credentials
    }

    /**
     * Returns true and switches back to the login form only from forgot-password mode; in any
     * other state it returns false and changes nothing.
     */
    override fun isLoggedIn(): Boolean {
        val loginState = loginState.value
        return if (loginState is LoginState.ShowForgotPassword) {
            this.loginState.value = LoginState.ShowLogin(clearErrors = true)
            true
        } else {
            false
        }
    }

    override fun observeAccount(): SingleLiveEvent<LoginState> = loginState

    override fun observeUserState(): SingleLiveEvent<LoginValidationState> = validationErrors

    override fun observeErrors(): SingleLiveEvent<LoginViewState> = navigationEvents

    /**
     * Turns the stored profile into a screen state inside viewModelScope.
     */
    override fun smartLockResolved() {
        profileState?.let { profileState ->
            viewModelScope.launch {
                loginState.value = loginResultProcessor.toViewState(profileState)
            }
        }
    }

    override fun updateProfile(
        email: String,
        password: String,
        emailForResettingPassword: String?
    ) {
        val loginState = loginState.value

        if (loginState is LoginState.ShowForgotPassword) {
            val emailToReset = emailForResettingPassword ?: email
            val emailError =
                when {
                    // Blankness is checked before format, so empty input shows "missing" rather
                    // than "invalid".
                    validator.isBlank(emailToReset) -> stringProviderApi.getString(R.string.error_login_email_missing)
                    validator.isInvalidEmail(emailToReset) -> stringProviderApi.getString(R.string.error_login_email_invalid)
                    else -> null
                }

            // Always published, so a null here clears an earlier error.
            validationErrors.value = LoginValidationState(emailError, null)

            if (emailError == null) {
                // Carries the sign-in email field, not emailToReset.
                navigationEvents.value = LoginViewState(email)
                this.loginState.value = LoginState.Loading(R.string.auth_sending_email)
                // Success shows the sent state with the address; a failure goes to handleError,
                // which shows the login-failed message.
                compositeDisposable += authApi.getPostStatus(emailToReset)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { this.loginState.value = LoginState.ForgotLoginEmailSent(R.string.forgot_password_email_sent, emailToReset) },
                        { error -> handleError(error) }
                    )
            }
        } else {
            analytics?.trackWithBundle(AnalyticsEvent.CLICK_LOGIN_SUBMIT, null)

            // Sign-in checks only for blanks, not email format, so "abc" passes on to the login
            // call.
            val passwordError =
                if (password.isBlank()) {
                    stringProviderApi.getString(
                        R.string.error_login_password_missing
                    )
                } else {
                    null
                }
            val emailError =
                if (email.isBlank()) {
                    stringProviderApi.getString(R.string.error_login_email_missing)
                } else {
                    null
                }

            validationErrors.value = LoginValidationState(emailError, passwordError)

            if (emailError == null && passwordError == null) {
                navigationEvents.value = LoginViewState(email)

                this.loginState.value = LoginState.Loading(R.string.auth_logging_in)

                // A failing repository login falls back to a not-logged result
                val loginFromPin: Single<UserLoginState>? = authRepository?.let { repo ->
                    runCatching {
                        // The login work runs on the IO dispatcher once subscribed, so savePin
                        // and the status check do not block the calling thread.
                        rxSingle<UserLoginState>(appDispatchers.ioDispatcher) {
                            // The PIN is saved before the status check; an exception from either
                            // becomes NotLogged through onErrorReturnItem, so this path never
                            // reaches handleError.
                            repo.savePin(email, password)
                            // The outcome comes from the verification status, not from the PIN:
                            // Logged carries its userInfo, and any other state maps to NotLogged.
                            val userState = authApi.getVerificationStatus().await()
                            if (userState is UserState.Logged) {
                                UserLoginState.Logged(userState.userInfo)
                            } else {
                                UserLoginState.NotLogged()
                            }
                        }.onErrorReturnItem(UserLoginState.NotLogged())
                    }.getOrDefault(Single.just<UserLoginState>(UserLoginState.NotLogged()))
                }

                // doOnSuccess runs before observeOn on the emitting thread, which is why it uses
                // postValue rather than setting value.
                compositeDisposable += (loginFromPin ?: authApi.loginWithEmail(email, password))
                    .doOnSuccess { navigationEvents.postValue(LoginViewState(email)) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { result ->
                            if (result is UserLoginState.Logged) {
                                // Only a Logged result continues to the session wait; NotLogged
                                // goes to the branch below.
                                loginInternally(email, password)
                            } else {
                                // A result other than Logged returns to the form without clearing
                                // the errors shown, with the failed login among them.
                                showLoginFailed()
                                this.loginState.value = LoginState.ShowLogin(clearErrors = false)
                            }
                        },
                        { error -> handleError(error) }
                    )
            }
        }

    }

    /**
     * A failed request: back to the form, with the failure on both fields as LoginResultProcessor
     * shows a failed login.
     */
    private fun handleError(error: Throwable) {
        showLoginFailed()
        loginState.value = LoginState.ShowLogin(clearErrors = false)
    }

    /**
     * Both fields get the same message, so the form marks email and password together.
     */
    private fun showLoginFailed() {
        val message = stringProviderApi.getString(R.string.auth_error_login_failed)
        validationErrors.value = LoginValidationState(message, message)
    }

    /**
     * Records the forgot-password click and switches the screen into forgot-password mode, which
     * the next updateProfile call reads.
     */
    override fun clearCache() {
        analytics?.trackWithBundle(AnalyticsEvent.CLICK_FORGOT_PASSWORD, null)

        loginState.value = LoginState.ShowForgotPassword(true)
    }

    private fun loginInternally(email: String, password: String) {
        // runBlocking runs on Schedulers.io, keeping the wait off the main thread. first suspends
        // until a LoggedIn state has a profile other than Initial, and it treats states that are
        // not LoggedIn as Initial and skips them.
        compositeDisposable += Single.fromCallable {
            runBlocking {
                // Waits until the session carries a resolved profile
                sessionManager.state.first { state ->
                    ((state as? SessionLoginState.LoggedIn)?.profileState ?: ProfileState.Initial) != ProfileState.Initial
                }
            }
        }.subscribeOn(Schedulers.io()).subscribe { sessionState ->
            viewModelScope.launch {
                // Credentials are wrapped only when onAuthResult supplied them; the callback lets
                // the processor store the profile for smartLockResolved.
                val credentials = credentials?.let { credentials ->
                    LoginResultProcessor.LoginCredentials(credentials, email, password) { profileState = it }
                }

                // validationErrors is handed over so the processor can publish field errors
                // itself.
                loginResultProcessor
                    .loginFlow(sessionState, validationErrors, credentials)
                    .collect {
                        // Each state the flow emits replaces the screen state in order, until the
                        // flow completes.
                        loginState.value = it
                    }
            }
        }
    }

}
