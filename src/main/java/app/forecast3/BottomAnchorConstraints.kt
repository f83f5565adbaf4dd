/*
 * Pins a composable flush against the top of the referenced element, with no margin, and spans it
 * between the parent's start and end edges.
 */
package app.forecast3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class BottomAnchorConstraints(
    private val refs: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(refs.top)
        // fillToConstraints makes the width follow the start and end links.
        scope.width = Dimension.fillToConstraints
    }
}
