package app.auth2

import androidx.lifecycle.LiveData
import app.analytics3.SessionViewModel
import consent.ConsentState
import feedback.FeedbackParams

abstract class AuthController : SessionViewModel() {
    abstract fun setCallback(callback: FeedbackParams)
    abstract fun tryLogin(phoneNumber: String, isPinAuth: Boolean, force: Boolean): Boolean
    abstract fun tryLogout(username: String, force: Boolean, from: Boolean): Boolean
    abstract fun start()
    abstract fun stop()
    /**
     * Exposed as read-only LiveData, so observers cannot push states back through this type.
     */
    abstract fun getAuthState(): LiveData<ConsentState>
}
