package profile.state

/**
 * Read-only view of one session's access token, refresh token and expiry.
 */
interface SessionInfo {
    fun accessToken(): String
    fun refreshToken(): String
    fun expiresAt(): Long
}
