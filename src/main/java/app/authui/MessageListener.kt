/*
 * Callback contract for receiving one text message at a time.
 */
package app.authui

interface MessageListener {
    fun onMessage(message: String)
}
