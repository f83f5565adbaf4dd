/*
 * Constraint block that pins a composable to the parent's top, ends it at endRef's start and
 * starts it extra-large spacing after startRef's end.
 */
package app.forecast3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.ui.theme.DimensDp as Dimens

class BottomStartConstraints2(
    private val endRef: ConstrainedLayoutReference,
    private val startRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(endRef.start)
        val anchor = scope.start
        // The spacing is the margin kept between this start and startRef's end.
        anchor.linkTo(startRef.end, Dimens.Spacing.extraLarge)
    }
}
