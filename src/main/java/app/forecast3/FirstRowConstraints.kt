/*
 * Constraint block pinning an element to its parent's top-start corner.
 */
package app.forecast3

import androidx.constraintlayout.compose.ConstrainScope

val FirstRowConstraints: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    start.linkTo(parent.start)
}
