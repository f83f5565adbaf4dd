/*
 * Singleton no-argument function that does nothing, usable wherever a () -> Unit is required.
 */
package app.tabs

object UnitAction : () -> Unit {
    override fun invoke() = Unit
}
