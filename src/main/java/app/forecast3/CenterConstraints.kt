/*
 * Vertically centres a composable in the parent and aligns its start with the parent's start edge.
 */
package app.forecast3

import androidx.constraintlayout.compose.ConstrainScope

object CenterConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
