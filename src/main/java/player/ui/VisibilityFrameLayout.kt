package player.ui

import android.content.Context
import android.widget.FrameLayout
import app.player.visibility2.HidingStrategy
import visibility.VisibilityContainer

/**
 * The controls' overlay that CustomViewComponent builds: it shows and hides itself as its hiding
 * strategy says, and its container children follow.
 */
class VisibilityFrameLayout(
    context: Context,
    private val hidingConfig: HidingStrategy
) : FrameLayout(context), VisibilityContainer {

    override fun animateVisibility(visible: Boolean, duration: Long) =
        animateTransition(this, this, hidingConfig, visible, duration)
}
