/*
 * Redraws the seek bar once the release animation ends, so the thumb shows its restored default
 * radius.
 */
package player.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ReleaseAnimationListener(private val chapterSeekBar: ChapterSeekBar) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        chapterSeekBar.invalidate()
    }
}
