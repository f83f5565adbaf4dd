/*
 * Wraps an l_2 so that hash-based collections treat two of them as equal when fields a, d, e, f
 * and i all match.
 */
package cookie

import http.l_2

class CookieKey(val cookie: l_2) {
    override fun equals(other: Any?): Boolean {
        if (other !is CookieKey) {
            return false
        }

        return other.cookie.a == cookie.a
                && other.cookie.d == cookie.d
                && other.cookie.e == cookie.e
                && other.cookie.f == cookie.f
                && other.cookie.i == cookie.i
    }

    override fun hashCode(): Int {
        var h = 17
        h = 31 * h + cookie.a.hashCode()
        h = 31 * h + cookie.d.hashCode()
        h = 31 * h + cookie.e.hashCode()
        // f and i are booleans: true adds 0 and false adds 1, using the same fields as equals so
        // that equal keys hash alike.
        h = 31 * h + if (cookie.f) 0 else 1
        h = 31 * h + if (cookie.i) 0 else 1

        return h
    }
}
