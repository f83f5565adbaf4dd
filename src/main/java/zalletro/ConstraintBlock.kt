/*
 * Constraint block that centres an element vertically in its parent, starting at the given
 * reference's end and stretching to the parent's end.
 */
package zalletro

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstraintBlock(private val constraints : ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constraintsRef: ConstrainScope) {
        constraintsRef.apply {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(constraints.end)
            end.linkTo(parent.end)
        }
    }
}
