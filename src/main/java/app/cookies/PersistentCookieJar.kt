package app.cookies

import cookie.CookieStore
import items2.ItemCollection
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * A persistent cookie jar.
 * <p>
 * Accepts and remembers cookies as they come in response to an HTTP request and holds on to them for continued
 * use. The [loadForRequest] method retrieves all matching cookies that have yet to expire and removes expired
 * ones from the cache and the persistor. All persisted cookies are loaded into the cache on creation.
 * </p>
 */
class PersistentCookieJar(val cache: CookieStore, val persistor: ItemCollection) : CookieJar {
    /**
     * Persisted cookies are loaded as they are, expired ones included; the first loadForRequest
     * prunes those.
     */
    init {
        cache.addAll(persistor.getItems())
    }

    /**
     * @param url The URL for which the returned cookies must match.
     * @return A non-null, possibly mutable list of Cookies that match the URL. Never returns null.
     */
    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val removedCookies = mutableListOf<Cookie>()
        val matchedCookies = mutableListOf<Cookie>()

        // Removing through the iterator lets expired cookies leave the cache mid-loop without a
        // ConcurrentModificationException.
        val it = cache.iterator()
        while (it.hasNext()) {
            val currentCookie = it.next()
            // The expiry check comes first, so an expired cookie is dropped even when it matches
            // the url.
            when {
                currentCookie.expiresAt < System.currentTimeMillis() -> {
                    removedCookies.add(currentCookie)
                    it.remove()
                }

                currentCookie.matches(url) -> matchedCookies.add(currentCookie)
            }
        }

        // Expired cookies leave the persistor only after the loop; with none expired the list is
        // empty.
        persistor.removeAll(removedCookies)

        return matchedCookies
    }

    /**
     * @param cookies cookies to persist.
     */
    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cache.addAll(cookies)
        persistor.addAll(cookies)
    }
}
