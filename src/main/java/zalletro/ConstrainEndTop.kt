/*
 * Anchors a composable's end and top edges to its parent's, placing it in the top-end corner.
 */
package zalletro

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainEndTop : Function1<ConstrainScope, Unit> {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
