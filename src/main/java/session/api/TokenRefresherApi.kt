package session.api

import app.session3.SessionStore

/**
 * Hands out the access token and refreshes it through the SessionStore set with setHandler.
 */
interface TokenRefresherApi {
    fun getToken(): String?
    fun handleAuthFailure(failingHeader: String): String?
    fun notifyFailure(key: String?)
    fun setHandler(handler: SessionStore)

    // The name UserController registers its AuthCoordinator by.
    fun register(handler: SessionStore) = setHandler(handler)
}
