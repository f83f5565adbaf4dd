package session

import session.api.TokenRefresherApi

/**
 * The session's token as AuthInterceptor handles it: read, replaced (null clears it and, through
 * the registered store, signs out) and refreshed after a 401.
 */
class SessionToken(private val auth: TokenRefresherApi) {
    val token: String? get() = auth.getToken()

    fun updateToken(token: String?) = auth.notifyFailure(token)

    fun refreshToken(expiredToken: String): String? = auth.handleAuthFailure(expiredToken)
}
