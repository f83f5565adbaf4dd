/*
 * A shared no-argument callback whose invocation does nothing, for places that require a handler.
 */
package app.forecast3

object NoOpAction2 : () -> Unit {
    override fun invoke() {}
}
