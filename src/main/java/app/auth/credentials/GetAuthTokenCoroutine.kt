/*
 * Bridges the credentials manager's callback into a suspending call that returns the access token,
 * or null when the token is empty or retrieval fails.
 */
package app.auth.credentials

import com.auth0.android.authentication.storage.CredentialsManagerException
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The mutex lets only one credential request be pending at a time, and later callers wait.
 */
internal suspend fun AuthContext.getAuthToken(): String? = mutex.withLock {
    suspendCoroutine { continuation ->
        credentialsManager.c(CredentialsCallback(this, continuation))
    }
}

private class CredentialsCallback(
    private val authContext: AuthContext,
    private val continuation: Continuation<String?>
) : u7.a_2<y7.a_2, CredentialsManagerException> {
    override fun a(result: y7.a_2) {
        timber.log.Timber.d("Credentials retrieved!")
        val accessToken = result.a()
        continuation.resume(accessToken.takeIf { it.isNotEmpty() })
    }

    /**
     * Errors go to errorHandler, if set, and are never thrown to the caller.
     */
    override fun b(error: CredentialsManagerException) {
        timber.log.Timber.d("Credentials not available: ${error.message}")
        authContext.errorHandler?.onError(error)
        continuation.resume(null)
    }
}
