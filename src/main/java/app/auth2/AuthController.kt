/*
 * Declares the abstract controller, a SessionViewModel, that starts and stops login work, attempts
 * login and logout, and exposes the login state as LiveData. Subclasses supply every step except
 * submit and events, which only forward to stop and getAuthState.
 */
package app.auth2

import androidx.lifecycle.LiveData
import app.analytics3.SessionViewModel
import loginstate.ConsentState
import com.google.android.gms.auth.api.credentials.CredentialsClient as FeedbackParams

abstract class AuthController : SessionViewModel() {
    abstract fun setCallback(callback: FeedbackParams)
    abstract fun tryLogin(phoneNumber: String, isPinAuth: Boolean, force: Boolean): Boolean
    abstract fun tryLogout(username: String, force: Boolean, from: Boolean): Boolean
    abstract fun start()
    abstract fun stop()
    abstract fun getAuthState(): LiveData<ConsentState>

    /** The password screen's names (PasswordEditFragment): save sends the change (stop). */
    fun submit() = stop()
    /**
     * Calls getAuthState on each call, so it returns whatever LiveData the subclass hands out
     * there.
     */
    fun events(): LiveData<ConsentState> = getAuthState()
    abstract fun forgotPassword()
}
