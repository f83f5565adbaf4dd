package app.auth3

sealed class ForgotPasswordAction {
    object Reset : ForgotPasswordAction()
    object Cancel : ForgotPasswordAction()
    /**
     * Carries the username, so a finished reset can report which account it was for.
     */
    data class Finished(val username: String) : ForgotPasswordAction() {
        /**
         * Replaces the data-class default, so this reads FORGOT_PW_FINISHED(username=...).
         */
        override fun toString() = "FORGOT_PW_FINISHED(username=$username)"
    }
}
