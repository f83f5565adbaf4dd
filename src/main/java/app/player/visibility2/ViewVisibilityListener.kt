package app.player.visibility2

import android.view.View

/**
 * How a control's view shows or hides when its container's visibility changes.
 */
interface ViewVisibilityListener {
    fun onVisibilityChanged(view: View, visible: Boolean, duration: Long)
}
