/*
 * Places a composable directly below anchorRef, with its start and end linked to the anchor's, so
 * it sits horizontally within the anchor's span.
 */
package app.forecast3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class EndTopConstraints(private val anchorRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(anchorRef.bottom)
        scope.end.linkTo(anchorRef.end)
        val anchor = scope.start
        anchor.linkTo(anchorRef.start)
    }
}
