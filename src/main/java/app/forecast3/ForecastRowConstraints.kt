/*
 * ConstraintLayout constraint block that places an element below the given reference, pinned to
 * the parent's start and bottom at a fixed 88 dp width; as a function type it can stand in for a
 * ConstrainScope lambda.
 */
package app.forecast3

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ForecastRowConstraints(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(reference.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.width = Dimension.value(88.dp)
    }
}
