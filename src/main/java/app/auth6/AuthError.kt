package app.auth6

/** An error to show on the PIN select screen: its text (AuthPinViewModel's unexpected error). */
data class AuthError(val message: String?)
