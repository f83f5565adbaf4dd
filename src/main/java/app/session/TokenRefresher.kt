/*
 * Passes token reads, refreshes and saves to a replaceable SessionStore, which starts as a no-op
 * store until setHandler swaps it. Refreshes are throttled by a synchronized timestamp check.
 */
package app.session

import session.defaults.NoOpSessionStore
import session.api.TokenRefresherApi
import app.session3.SessionStore

class TokenRefresher : TokenRefresherApi {

    private var handler: SessionStore = NoOpSessionStore
    var lastFailureTime: Long = 0L

    override fun getToken(): String? {
        return handler.getToken()
    }

    // Refreshes at most once every 10 seconds; calls within that window get null.
    @Synchronized
    override fun handleAuthFailure(failingHeader: String): String? {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: after a refresh at time T, calls at T+5,000 and T+10,000 return null, and a
        // call at T+10,001 refreshes. The timestamp is updated even when refreshToken returns
        // null.
        return if (currentTimeMillis - lastFailureTime > 10_000) {
            handler.refreshToken(failingHeader).also {
                lastFailureTime = currentTimeMillis
            }
        } else null
    }

    override fun notifyFailure(key: String?) {
        handler.saveToken(key)
    }

    override fun setHandler(handler: SessionStore) {
        this.handler = handler
    }

}
