/*
 * An iterable collection of l_2 values that can be filled in bulk and emptied.
 */
package cookie

import http.l_2

interface CookieStore : Iterable<l_2> {

    fun addAll(cookies: Collection<l_2>)
    fun clear()
}
