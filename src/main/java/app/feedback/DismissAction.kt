/*
 * Wraps a no-argument lambda in a class, so invoking the object runs it.
 */
package app.feedback

internal class DismissAction(private val action: () -> Unit) : () -> Unit {
    override operator fun invoke() {
        action.invoke()
    }
}
