/*
 * Immutable reset screen state, defaulting to empty username and error text and no result.
 */
package app.auth3

data class ForgotPasswordViewState(
        val username: String = "",
        val usernameError: String  = "",
        val result: ForgotPasswordAction? = null
)
