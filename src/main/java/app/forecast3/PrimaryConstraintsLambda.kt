/*
 * Constraint block that pins an element to the parent's top and start and keeps its bottom above
 * the top of the given reference.
 */
package app.forecast3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class PrimaryConstraintsLambda(
    private val refs: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.bottom.linkTo(refs.top)
    }
}
