/*
 * Serves as a shared click handler that does nothing when called.
 */
package app.forecast3

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
