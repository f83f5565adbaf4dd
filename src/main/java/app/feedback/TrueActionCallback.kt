/*
 * Adapts a Boolean callback into a no-argument one that passes true.
 */
package app.feedback

internal class TrueActionCallback(private val onChange: (Boolean) -> Unit) : (() -> Unit) {

    override fun invoke() {
        onChange(true)
    }
}
