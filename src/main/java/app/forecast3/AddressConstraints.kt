/*
 * Places a composable above the referenced element and stretches it across the parent's full
 * width.
 */
package app.forecast3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.ui.theme.AppColors

class AddressConstraints(
    private val refs: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // The bottom edge is tied to the reference's top, so the theme's medium spacing separates
        // the two.
        scope.bottom.linkTo(refs.top, margin = AppColors.dimensSpacing.medium)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.width = Dimension.fillToConstraints
    }
}
