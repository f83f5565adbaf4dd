/*
 * Ways to hide a view: a transition followed by a visibility flag, only a flag, or immediately.
 * Both flags default to INVISIBLE.
 */
package app.player.visibility2

import android.view.View
import androidx.transition.Transition as VisibilityAnimation

sealed class HidingStrategy {
    data class Animated(
        val animation: VisibilityAnimation,
        val visibilityFlag: Int = View.INVISIBLE
    ) : HidingStrategy()

    data class Static(val visibilityFlag: Int = View.INVISIBLE) : HidingStrategy()
    object Immediate : HidingStrategy()
}
