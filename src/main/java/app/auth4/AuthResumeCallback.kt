package app.auth4

import v7.AuthenticationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * A custom callback that resumes the coroutine's continuation when an authentication operation is complete.
 *
 * This class implements the Auth0 Android SDK's callback interface, which is used to
 * handle the results of authentication operations. It is designed to work with coroutines by
 * resuming a suspended coroutine with the result of the authentication operation.
 *
 * @property continuation The continuation of the coroutine that is waiting for the result of the authentication.
 * @property credentials The launcher whose credentials component stores the received credentials.
 */
internal class AuthResumeCallback(
    private val continuation: Continuation<Unit>,
    private val credentials: PortalLogoutLauncher
) : u7.a_2<y7.a_2, AuthenticationException> {

    override fun a(result: y7.a_2) {
        // This runs before resuming, so code after the suspension point starts only once this call
        // has returned.
        credentials.credentials.credentialsManager.d(result)
        // A continuation can be resumed only once; a second resume throws IllegalStateException.
        continuation.resume(Unit)
    }

    override fun b(error: AuthenticationException) {
        // The error is logged here and then rethrown at the suspension point.
        timber.log.Timber.e(error)
        continuation.resumeWithException(error)
    }
}
