/*
 * Constraint lambda that pins an element to its parent's start, top and end edges.
 */
package app.feedback

import androidx.constraintlayout.compose.ConstrainScope

object ConstraintBlock : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start)
        top.linkTo(parent.top)
        end.linkTo(parent.end)
    }
}
