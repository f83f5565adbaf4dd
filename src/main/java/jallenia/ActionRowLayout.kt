/*
 * A constrain block for ConstraintLayout. When invoked with a ConstrainScope, it pins the
 * element's bottom to the given horizontal anchor and its start to the start of another reference.
 */
package jallenia

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import kotlin.jvm.internal.Lambda

class ActionRowLayout(
    private val bottomGuide: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val startRef: ConstrainedLayoutReference
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(bottomGuide)
            start.linkTo(startRef.start)
        }
    }
}
