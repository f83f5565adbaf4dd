package loginstate

/**
 * The password-change form: the first field's error (the old password, checked as tryLogout's
 * "email"), the second's (the new password), whether save is enabled, and a general error.
 */
data class FormState(
    val emailError: String = "",
    val passwordError: String = "",
    val isValid: Boolean = false,
    val error: String = ""
)
