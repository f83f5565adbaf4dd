package app.ui4

import android.content.Context
import android.widget.FrameLayout
import app.ui3.ViewGroupComponent
import app.ui3.ViewComponent
import app.player.visibility2.HidingStrategy
import player.ui.VisibilityFrameLayout

/**
 * Component whose view group hides according to [config].
 */
class CustomViewComponent(reference: String = "") : ViewGroupComponent<VisibilityFrameLayout, FrameLayout.LayoutParams>() {
    override val tooltip: ViewComponent.ViewLabel = ReferenceHolder(reference)

    /**
     * Read only inside createViewGroup; set it before the view group is created.
     */
    var hidingStrategy: HidingStrategy = HidingStrategy.Immediate

    // PlayerUseCase sets the overlay's background through this: the group's initializer.
    var backgroundAction: VisibilityFrameLayout.() -> Unit
        get() = initializer
        set(value) { initializer = value }

    /**
     * The initializer runs after the hiding config is passed in.
     */
    override fun createViewGroup(context: Context) = VisibilityFrameLayout(context,
        hidingConfig = hidingStrategy
    ).apply(initializer)
}
