/*
 * Listens to an Animator and removes the drawable's color filter once the animation ends; start,
 * repeat and cancel do nothing here.
 */
package app.animation

import android.animation.Animator
import android.graphics.drawable.Drawable

internal class ClearColorFilterListener(private val drawable: Drawable) : Animator.AnimatorListener {

    override fun onAnimationEnd(animator: Animator) {
        drawable.clearColorFilter()
    }

    /**
     * A cancelled animation still has its filter cleared, because Animator calls onAnimationEnd
     * after onAnimationCancel.
     */
    override fun onAnimationCancel(animator: Animator) {
        // Do nothing
    }

    override fun onAnimationRepeat(animator: Animator) {
        // Do nothing
    }

    override fun onAnimationStart(animator: Animator) {
        // Do nothing
    }
}
