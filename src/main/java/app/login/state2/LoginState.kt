/*
 * Sealed login screen states. Idle is shared through one instance, three variants carry an Int
 * message via MessageState, and ShowSmartLock wraps a ResolvableApiException.
 */
package app.login.state2

import com.google.android.gms.common.api.ResolvableApiException

sealed class LoginState {

    class Idle : LoginState() {
        companion object {
            /**
             * Reuse this rather than creating new Idle objects.
             */
            val instance = Idle()
        }
    }

    data class ShowLogin(val clearErrors: Boolean = false, val newLogin: Boolean = false) : LoginState()
    data class ShowForgotPassword(val clearErrors: Boolean = false) : LoginState()

    data class ForgotLoginEmailSent(override val message: Int, val recipient: String) : LoginState(), MessageState
    data class Loading(override val message: Int) : LoginState(), MessageState
    data class LoginFinish(override val message: Int) : LoginState(), MessageState
    data class ShowSmartLock(val exception: ResolvableApiException) : LoginState()

}
