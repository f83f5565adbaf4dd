package app.state2

import http.TermsBinding

/**
 * A TermsBinding whose state can be reset through clear().
 */
interface Clearable : TermsBinding {
    fun clear()
}
