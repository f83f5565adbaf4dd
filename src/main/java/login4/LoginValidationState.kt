/*
 * Carries the email and password error messages that errorState posts to the login form.
 */
package login4

data class LoginValidationState(val errorEmail: String?,
                                val errorPassword: String?)
