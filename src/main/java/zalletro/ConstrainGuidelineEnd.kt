/*
 * Pins a composable to the parent's start edge and places its top directly under the given
 * reference's bottom edge.
 */
package zalletro

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainGuidelineEnd(
    private val guideline: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(guideline.bottom)
    }
}
