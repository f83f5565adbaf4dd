package app.support

import android.view.View
import app.player.visibility2.ViewVisibilityListener

/**
 * The buttons' default: they fade in or out over the container's duration.
 */
object DefaultVisibilityAnimation : ViewVisibilityListener {
    override fun onVisibilityChanged(view: View, visible: Boolean, duration: Long) {
        view.animate().alpha(if (visible) 1f else 0f).setDuration(duration)
    }
}
