/*
 * Supplies a ConstraintLayout constraint block that stretches an element across the parent's width
 * and places it vertically between two sibling references.
 */
package app.forecast3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBlock(
    private val startRef: ConstrainedLayoutReference,
    private val endRef: ConstrainedLayoutReference
) {
    operator fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(startRef.bottom)
        scope.bottom.linkTo(endRef.top)
    }
}
