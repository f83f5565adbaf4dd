/*
 * Declares a notifier that gets told of thrown errors through onError.
 */
package app.error

import app.library.Notifier

interface ErrorListener : Notifier {
    fun onError(error: Throwable)
}
