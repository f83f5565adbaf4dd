/*
 * Shared no-argument function that does nothing when invoked.
 */
package profile.edit2

object NoOpSuccessAction: Function0<Unit> {
    override fun invoke() {
        // Do nothing
    }
}
