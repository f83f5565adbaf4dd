/*
 * A constrain block that hangs an element from a horizontal anchor and stretches it between two
 * vertical anchors, the same constraints the screen's caption Text sets inline.
 */
package jallenia

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

class ThemeTitleLayout(
    private val topGuide: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val startGuide: ConstraintLayoutBaseScope.VerticalAnchor,
    private val endGuide: ConstraintLayoutBaseScope.VerticalAnchor
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(topGuide)
            start.linkTo(startGuide)
            end.linkTo(endGuide)
            // Without this the element would keep its wrapped width and only be centred between
            // the two anchors.
            width = Dimension.fillToConstraints
        }
    }
}
