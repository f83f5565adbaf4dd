package core

import android.view.View
import app.player.visibility2.ViewVisibilityListener

/**
 * LayoutComponent's default: the group shows or hides at once.
 */
class DefaultVisibilityListener : ViewVisibilityListener {
    override fun onVisibilityChanged(view: View, visible: Boolean, duration: Long) {
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
