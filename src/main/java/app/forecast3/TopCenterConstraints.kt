/*
 * Places a composable at the parent's top, between the parent's start and the referenced element's
 * start, keeping medium spacing before that element.
 */
package app.forecast3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.ui.theme.AppColors

class TopCenterConstraints(
    private val refs: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(refs.start, margin = AppColors.dimensSpacing.medium)
    }
}
