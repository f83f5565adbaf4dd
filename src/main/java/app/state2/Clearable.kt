/*
 * An okhttp CookieJar, imported under an alias, that can also be cleared.
 */
package app.state2

import okhttp3.CookieJar as TermsBinding

interface Clearable : TermsBinding {
    fun clear()
}
