/*
 * Supplies a ConstraintLayout constrain block that places the item right after the given
 * reference, pinned to the parent's top and end.
 */
package app.forecast3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintBlock(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(reference.end)
            top.linkTo(parent.top)
            end.linkTo(parent.end)
        }
    }
}
