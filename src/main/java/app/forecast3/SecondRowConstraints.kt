/*
 * Pins an element to its parent's top and start edges, the same as FirstRowConstraints.
 */
package app.forecast3

import androidx.constraintlayout.compose.ConstrainScope

val SecondRowConstraints: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    start.linkTo(parent.start)
}
