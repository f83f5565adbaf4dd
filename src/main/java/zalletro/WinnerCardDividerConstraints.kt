/*
 * Constraint block that centres an element vertically in its parent and aligns its end with the
 * given reference's end, so it sits over that element's trailing edge.
 */
package zalletro

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class WinnerCardDividerConstraints(private val winnerCardConstraints : ConstrainedLayoutReference) :
		Function1<ConstrainScope, Unit> {
		override fun invoke(constraintsRef: ConstrainScope) {
			constraintsRef.apply {
				top.linkTo(parent.top)
				bottom.linkTo(parent.bottom)
				end.linkTo(winnerCardConstraints.end)
			}
		}
	}
