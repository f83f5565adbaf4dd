package app.ui4

import android.content.Context
import animation.DefaultAnimation
import app.ui3.ViewGroupComponent
import app.ui3.ViewComponent
import app.player.visibility2.HidingStrategy
import player.ui.VisibilityFrameLayout

/**
 * Component whose view group hides according to [config].
 */
class CustomViewComponent(reference: String = "") : ViewGroupComponent() {
    override val tooltip: ViewComponent.ViewLabel = ReferenceHolder(reference)

    /**
     * Read only inside createViewGroup; set it before the view group is created.
     */
    var config: HidingStrategy = HidingStrategy.Settings(DefaultAnimation())

    /**
     * The initializer runs after the hiding config is passed in.
     */
    override fun createViewGroup(context: Context) = VisibilityFrameLayout(context,
        hidingConfig = config
    ).apply(initializer)
}
