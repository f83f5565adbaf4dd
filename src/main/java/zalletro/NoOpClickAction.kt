/*
 * Click handler that does nothing, passed where a () -> Unit is required.
 */
package zalletro

object NoOpClickAction : () -> Unit {
    override fun invoke() {
    }
}
