/*
 * An in-memory cookie jar. A cookie from a response replaces any stored cookie with the same name,
 * domain and path, and a request gets only the unexpired cookies that match its URL.
 */
package app.state2

import okhttp3.Cookie
import okhttp3.HttpUrl

/**
 * The cookies of the SDK's HTTP clients, kept for the process; logout clears them.
 */
class SessionCookies : Clearable {
    private val cookies = mutableListOf<Cookie>()

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // A new expired cookie named "a" still removes the stored "a" with the same domain and
        // path, and the next line then drops it, so an expiring cookie deletes the stored one.
        this.cookies.removeAll { old -> cookies.any { it.name == old.name && it.domain == old.domain && it.path == old.path } }
        this.cookies += cookies.filter { it.expiresAt > System.currentTimeMillis() }
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> =
        cookies.filter { it.expiresAt > System.currentTimeMillis() && it.matches(url) }

    @Synchronized
    override fun clear() = cookies.clear()
}
