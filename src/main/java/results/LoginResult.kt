package results

/**
 * A login answer as the session code reads it: a session was created, or the service refused the
 * credentials with its error code and text.
 */
sealed class LoginResult {
    object Success : LoginResult()
    data class Failure(val errorCode: String, val description: String?) : LoginResult()
}
