/*
 * Adapts a Boolean callback into a no-argument one that passes false.
 */
package app.feedback

internal class FalseActionCallback(private val onChange: (Boolean) -> Unit) : (() -> Unit) {

    override fun invoke() {
        onChange(false)
    }
}
