/*
 * Shared no-op callback for parameters that require a () -> Unit.
 */
package app.forecast3

object EmptyCallback : () -> Unit {
    override fun invoke() {
    }
}
