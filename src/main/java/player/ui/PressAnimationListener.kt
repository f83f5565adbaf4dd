/*
 * Redraws the seek bar once the press animation ends, so the thumb shows its final enlarged
 * radius.
 */
package player.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class PressAnimationListener(private val chapterSeekBar: ChapterSeekBar) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        chapterSeekBar.invalidate()
    }
}
