/*
 * A frame layout that leaves visibility changes entirely to an optional listener; without one,
 * animateVisibility does nothing.
 */
package player.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.player.visibility2.ViewVisibilityListener
import visibility.VisibilityContainer

class PlayerFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttrs: Int = 0,
    private val listener: ViewVisibilityListener? = null
) : FrameLayout(context,
    attrs,
    defStyleAttrs
), VisibilityContainer {

    init {
        // Lets children draw into the padding area.
        clipToPadding = false
    }

    override fun animateVisibility(toVisible: Boolean, durationMs: Long) {
        // The view's own visibility is never changed here.
        listener?.onVisibilityChanged(this, toVisible, durationMs)
    }
}
