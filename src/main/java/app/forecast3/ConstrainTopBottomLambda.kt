/*
 * Constraint block that stretches its element across the parent's width and fits it vertically
 * between the bottom of topRef and the top of bottomRef.
 */
package app.forecast3

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

class ConstrainTopBottomLambda(
    val topRef: ConstrainedLayoutReference,
    val bottomRef: ConstrainedLayoutReference) : Lambda<Unit>(1), Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        with(p1) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(topRef.bottom)
            bottom.linkTo(bottomRef.top)
            // A fixed 88 dp height replaces the vertical span, so with both edges linked the box
            // is centred in the gap between the two references.
            height = Dimension.value(88.dp)
        }
    }
}
