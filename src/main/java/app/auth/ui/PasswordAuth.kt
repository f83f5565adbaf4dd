package app.auth.ui

import app.auth.config.Auth0Config
import app.auth.credentials.AuthContext
import javax.inject.Provider
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import v7.AuthenticationException

/**
 * The password login with the sign-in service (Auth0AuthManager.savePin): the tenant's settings, its
 * token client (a(parameters) makes a token request) and the credentials store the result goes to.
 */
internal class PasswordAuth(
    val config: Auth0Config,
    val apiClient: Provider<x7.TokenClient>,
    val credentials: AuthContext
)

/** Stores the credentials of a password login, then resumes the caller; an error is thrown at the caller. */
internal class PasswordAuthCallback(
    private val continuation: Continuation<Unit>,
    private val passwordAuth: PasswordAuth
) : u7.a_2<y7.a_2, AuthenticationException> {
    override fun a(result: y7.a_2) {
        passwordAuth.credentials.credentialsManager.d(result)
        continuation.resume(Unit)
    }

    override fun b(error: AuthenticationException) = continuation.resumeWithException(error)
}
