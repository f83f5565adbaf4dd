package player.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.t_2
import app.player.visibility2.ViewVisibilityListener
import visibility.VisibilityContainer

class PlayerControlsView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttrs: Int = 0,
    private val listener: ViewVisibilityListener? = null
) : t_2(context, null, defStyleAttrs),
    VisibilityContainer {

    override fun animateVisibility(toVisible: Boolean, durationMs: Long) {
        // Hidden controls stop taking clicks. The visual change is left to the listener.
        isClickable = toVisible

        listener?.onVisibilityChanged(this, toVisible, durationMs)
    }
}
