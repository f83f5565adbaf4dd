/*
 * Pins an element to the parent's top and starts it after the referenced element's end, leaving
 * its bottom edge unconstrained.
 */
package zalletro

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TopBarConstraints(
    private val constraintScope: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(constraintScope.end)
    }
}
