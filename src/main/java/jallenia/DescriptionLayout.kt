/*
 * A constrain block that puts an element's top on a horizontal anchor, aligns its start with
 * another reference's start and ends it at a vertical anchor.
 */
package jallenia

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

class DescriptionLayout(
    private val topGuide: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val startRef: ConstrainedLayoutReference,
    private val endGuide: ConstraintLayoutBaseScope.VerticalAnchor
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(topGuide)
            start.linkTo(startRef.start)
            end.linkTo(endGuide)
            // fillToConstraints makes the width span from the referenced start to the end anchor,
            // so long text wraps inside that band.
            width = Dimension.fillToConstraints
        }
    }
}
