/*
 * Pins a composable to the parent's top-end corner.
 */
package app.forecast3

import androidx.constraintlayout.compose.ConstrainScope

object EndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
    }
}
