/*
 * Singleton () -> Unit whose invoke returns Unit and has no other effect.
 */
package app.tabs

object UnitCallback : () -> Unit {
    override fun invoke() = Unit
}
