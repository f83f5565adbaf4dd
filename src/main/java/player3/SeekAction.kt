/*
 * Two seek directions, each with an optional MotionEvent that defaults to null.
 */
package player3

import android.view.MotionEvent

sealed class SeekAction {
	data class Rewind(val motionEvent: MotionEvent? = null) : SeekAction()
	data class FastForward(val motionEvent: MotionEvent? = null) : SeekAction()
}
