/*
 * Reusable constraint block giving an element a fixed 88dp width, centered vertically in the
 * parent and placed horizontally between topRef's end and bottomRef's start.
 */
package app.forecast3

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TextConstraints(val topRef: ConstrainedLayoutReference, val bottomRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(topRef.end)
        scope.end.linkTo(bottomRef.start)
        scope.width = Dimension.value(88.dp)
    }
}
