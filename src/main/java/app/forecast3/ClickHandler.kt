/*
 * Wraps a no-argument callback as a function object that forwards each invocation to it.
 */
package app.forecast3

class ClickHandler(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
