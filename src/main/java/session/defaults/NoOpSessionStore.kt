package session.defaults

import app.session3.SessionStore

/**
 * The store used before a real one is set: it holds no token and saves nothing.
 */
object NoOpSessionStore : SessionStore {
    override fun getToken(): String? = null
    override fun refreshToken(expiredToken: String): String? = null
    override fun saveToken(token: String?) {}
    override suspend fun fetchSession(): String? = null
}
