/*
 * Declares one callback, onChanged, taking no arguments.
 */
package player.session

interface SessionCallback {
    fun onChanged()
}
