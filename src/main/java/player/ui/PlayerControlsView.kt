/*
 * An image button that serves as a visibility container: it runs no animation itself, but records
 * each requested visibility and forwards it to an optional listener.
 */
package player.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import kotlinx.coroutines.flow.MutableStateFlow
import app.player.visibility2.ViewVisibilityListener
import visibility.VisibilityContainer

class PlayerControlsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttrs: Int = 0,
    private val listener: ViewVisibilityListener? = null
) : AppCompatImageButton(context, attrs, defStyleAttrs),
    VisibilityContainer {

    // The last visibility the container gave; the button rebinds its look on each.
    val visibilityTagFlow = MutableStateFlow<Boolean?>(null)

    override fun animateVisibility(toVisible: Boolean, durationMs: Long) {
        // Hidden buttons stop taking clicks.
        isClickable = toVisible
        // StateFlow drops a value equal to the current one, so collectors see only changes.
        visibilityTagFlow.value = toVisible

        listener?.onVisibilityChanged(this, toVisible, durationMs)
    }
}
