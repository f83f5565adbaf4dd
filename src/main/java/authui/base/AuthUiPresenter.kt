/*
 * Declares the abstract view model contract for the sign-in screens: account checks, login state
 * and single-shot streams of account, validation and error state. Subclasses implement every
 * member except logout, which only forwards to smartLockResolved.
 */
package authui.base

import app.analytics3.SessionViewModel
import app.login.model.LoginMetadata
import app.login.state2.LoginState
import app.util.SingleLiveEvent
import com.google.android.gms.auth.api.credentials.CredentialsClient as FeedbackParams
import login4.LoginValidationState
import login4.LoginViewState

abstract class AuthUiPresenter : SessionViewModel() {

    abstract fun isEmailRegistered(email: String): Boolean

    abstract fun onAuthResult(metadata: LoginMetadata?, params: FeedbackParams?)

    abstract fun isLoggedIn(): Boolean

    /**
     * Each stream is a SingleLiveEvent, so observers get each value as a one-time event.
     */
    abstract fun observeAccount(): SingleLiveEvent<LoginState>

    abstract fun observeUserState(): SingleLiveEvent<LoginValidationState>

    abstract fun observeErrors(): SingleLiveEvent<LoginViewState>

    /** The saving of the credentials was resolved (the login screen's request 40). */
    fun logout() = smartLockResolved()

    abstract fun smartLockResolved()

    /**
     * Only the phone may be null. Name and surname are always required.
     */
    abstract fun updateProfile(name: String, surname: String, phone: String?)

    abstract fun clearCache()
}
