/*
 * Closed set of password reset outcomes: reset, cancel, a failure carrying its throwable, or
 * completion carrying the username.
 */
package app.auth3

sealed class ForgotPasswordAction {
    object Reset : ForgotPasswordAction()
    object Cancel : ForgotPasswordAction()
    /** The reset request failed. */
    data class Error(val error: Throwable) : ForgotPasswordAction()
    data class Finished(val username: String) : ForgotPasswordAction() {
        override fun toString() = "FORGOT_PW_FINISHED(username=$username)"
    }
}
