/*
 * Constraint block for Compose ConstraintLayout that centres an element vertically in its parent
 * and starts it right after the referenced element's end.
 */
package zalletro

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ContentConstraints(
    private val constraintScope: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(constraintScope.end)
    }
}
