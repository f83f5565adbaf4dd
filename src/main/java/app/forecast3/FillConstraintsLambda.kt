/*
 * Constraint block that pins an element's top and end edges to the parent's top and end.
 */
package app.forecast3

import androidx.constraintlayout.compose.ConstrainScope

object FillConstraintsLambda : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
    }
}
