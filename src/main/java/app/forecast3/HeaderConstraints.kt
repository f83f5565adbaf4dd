/*
 * Constraint block pinning an element to the parent's top and, through both horizontal links,
 * centring it between start and end.
 */
package app.forecast3

import androidx.constraintlayout.compose.ConstrainScope

object HeaderConstraints : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
    }
}
