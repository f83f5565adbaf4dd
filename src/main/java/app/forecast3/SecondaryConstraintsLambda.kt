/*
 * Constraint block that ends an element at the given reference's start and aligns its top and
 * bottom with that reference's top and bottom.
 */
package app.forecast3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class SecondaryConstraintsLambda(
    private val refs: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(refs.start)
        scope.bottom.linkTo(refs.bottom)
        scope.top.linkTo(refs.top)
    }
}
