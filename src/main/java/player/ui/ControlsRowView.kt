/*
 * A horizontal row of player controls whose visibility animation is handed to
 * animateViewGroupVisibility, with this row as the group.
 */
package player.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import visibility.VisibilityContainer

class ControlsRowView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttrs: Int = 0
) : LinearLayout(context, attrs, defStyleAttrs), VisibilityContainer {

    init {
        // Lays the children out in a single row.
        orientation = HORIZONTAL
    }

    override fun animateVisibility(toVisible: Boolean, durationMs: Long) {
        animateViewGroupVisibility(this, toVisible, durationMs)
    }
}
