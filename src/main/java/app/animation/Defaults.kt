/*
 * Holds one shared value, created when the object is first used.
 */
package app.animation

object Defaults {

    val sharedInstance = x3.b_2()
}
