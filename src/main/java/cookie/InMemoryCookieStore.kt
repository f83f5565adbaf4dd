/*
 * Keeps l_2 values in a HashSet of CookieKey, so an added value replaces any stored value whose
 * key fields match.
 */
package cookie

import http.l_2

class InMemoryCookieStore : CookieStore {
    private val cookies = HashSet<CookieKey>()

    override fun addAll(newCookies: Collection<l_2>) {
        newCookies.map { CookieKey(it) }.forEach { cookie ->
            this.cookies.let {
                // HashSet.add keeps an existing equal element, so removing it first makes the
                // newer value win.
                it.remove(cookie)
                it.add(cookie)
            }
        }
    }

    override fun clear() {
        this.cookies.clear()
    }

    override fun iterator(): Iterator<l_2> {
        return CookieIterator()
    }

    private inner class CookieIterator : MutableIterator<l_2> {
        private val delegate: MutableIterator<CookieKey> = cookies.iterator()

        override fun next(): l_2 {
            return delegate.next().cookie
        }

        override fun hasNext(): Boolean {
            return delegate.hasNext()
        }

        /**
         * Removes from the backing set; changing the set in any other way during iteration makes
         * this iterator throw ConcurrentModificationException.
         */
        override fun remove() {
            delegate.remove()
        }
    }
}
