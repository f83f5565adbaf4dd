/*
 * Anchors a composable to the parent's bottom and centres it horizontally between the parent's
 * edges.
 */
package app.forecast3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object BottomStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // preferredWrapContent lets it use its own width but not grow past the linked edges.
        scope.width = Dimension.preferredWrapContent
    }
}
