/*
 * Vertically centres a composable in the parent and puts it in the horizontal space between the
 * referenced element's end and the parent's end.
 */
package app.forecast3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BottomRowLayoutConstraints(
    private val refs: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // With both horizontal ends linked and no width set, it sits centred within that span.
        scope.start.linkTo(refs.end)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(scope.parent.end)
    }
}
