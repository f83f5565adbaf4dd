/*
 * Anchors a composable's start and top edges to its parent's, placing it in the top-start corner.
 */
package zalletro

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainStartTop : Function1<ConstrainScope, Unit> {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
