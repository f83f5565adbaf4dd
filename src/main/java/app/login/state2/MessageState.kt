/*
 * Common contract for states that carry an integer message value.
 */
package app.login.state2

interface MessageState {
    val message: Int
}
