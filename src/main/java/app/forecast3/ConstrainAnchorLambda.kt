/*
 * Constraint block that places its element directly after the anchor's end edge and centres it
 * vertically in the parent.
 */
package app.forecast3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Lambda

class ConstrainAnchorLambda(
    val anchorRef: ConstrainedLayoutReference
    ) : Lambda<Unit>(1), Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        with(p1) {
            start.linkTo(anchorRef.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
