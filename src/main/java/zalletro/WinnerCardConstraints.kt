/*
 * Constraint block that pins an element to its parent's top, bottom and start, leaving its end
 * unconstrained.
 */
package zalletro

import androidx.constraintlayout.compose.ConstrainScope

internal class WinnerCardConstraints : Function1<ConstrainScope, Unit> {
		override fun invoke(constraintsRef: ConstrainScope) {
			constraintsRef.apply {
				top.linkTo(parent.top)
				bottom.linkTo(parent.bottom)
				start.linkTo(parent.start)
			}
		}
	}
