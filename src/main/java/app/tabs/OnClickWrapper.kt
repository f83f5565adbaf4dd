/*
 * Callable class that forwards each invoke to the wrapped onClick lambda.
 */
package app.tabs

internal class OnClickWrapper(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() = onClick()
}
