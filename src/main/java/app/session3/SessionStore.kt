package app.session3

/**
 * Where the access token is kept: read, refreshed after a failure, saved (null clears it), and
 * fetched anew.
 */
interface SessionStore {
    fun getToken(): String?
    fun refreshToken(expiredToken: String): String?
    fun saveToken(token: String?)
    suspend fun fetchSession(): String?
}
