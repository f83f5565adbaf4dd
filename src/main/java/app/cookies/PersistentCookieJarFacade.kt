/*
 * Wraps a PersistentCookieJar, forwarding loads and saves to it and also writing saved cookies
 * into a second item collection; clear empties the jar's cache, the jar's persistor and that
 * collection.
 */
package app.cookies

import app.state2.Clearable
import items2.ItemCollection
import okhttp3.Cookie
import okhttp3.HttpUrl

class PersistentCookieJarFacade(val persistor: ItemCollection, val persistentCookieJar: PersistentCookieJar) :
    Clearable {

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return persistentCookieJar.loadForRequest(url)
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        persistentCookieJar.saveFromResponse(url, cookies)
        persistor.addAll(cookies)
    }

    override fun clear() {
        // Locks on the jar itself, the same monitor its @Synchronized methods use, so no load or
        // save runs midway through clearing.
        synchronized(persistentCookieJar) {
            persistentCookieJar.cache.clear()
            persistentCookieJar.persistor.clear()
            persistor.clear()
        }
    }
}
