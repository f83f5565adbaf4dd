/*
 * Gives a reusable empty handler for callbacks whose calls must have no effect.
 */
package app.forecast3

object UnitAction : () -> Unit {
    override fun invoke() {}
}
