/*
 * Constraint block that stretches a composable across its parent's width and places it vertically
 * between two references.
 */
package app.forecast3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainAsBlock(
    private val startRef: ConstrainedLayoutReference,
    private val endRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        // Top sits under startRef and bottom above endRef, so the block fills the gap between
        // them.
        top.linkTo(startRef.bottom)
        bottom.linkTo(endRef.top)
    }
}
