/*
 * Immutable value type wrapping a single username.
 */
package login4

data class LoginViewState(val username: String)
