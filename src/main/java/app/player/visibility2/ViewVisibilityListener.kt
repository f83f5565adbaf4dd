package app.player.visibility2

import android.view.View

/**
 * Receives the target visibility state rather than a toggle, plus a duration for each change.
 */
interface ViewVisibilityListener {
    fun onVisibilityChanged(view: View, visible: Boolean, duration: Long)
}
