/*
 * Builds a padded frame container for player controls and positions timer views relative to a seek
 * bar. createView first lets the base class build the group and add its children. It then wires
 * timer displays to a progress emitter found among those children. onParentRelativeParams works
 * independently: it derives layout params for a timer from its size, anchor and margins, plus the
 * seek bar thumb radius.
 */
package app.ui4

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.player.controls.PlayerControlsSeekBarCreator
import app.player.controls.TimerCreator
import core.DefaultVisibilityListener
import player.progress.ProgressEmitterOwner
import player.progress.TimerDisplay
import app.playerui.PlayerComponentSpacing
import app.ui3.ViewGroupComponent
import player.session.PlayerUISession
import app.ui3.ViewComponent
import app.player.visibility2.ViewVisibilityListener
import player.ui.PlayerFrameView
import player.ui.PlayerUIRootLayout
import view.ViewWrapper

class LayoutComponent(reference: String = "", val padding: PlayerComponentSpacing) : ViewGroupComponent<PlayerFrameView, FrameLayout.LayoutParams>() {

    override val tooltip: ViewComponent.ViewLabel = ReferenceKey(reference)

    /**
     * Read only when createViewGroup runs, so replace it before the view is created.
     */
    var layoutManager: ViewVisibilityListener = DefaultVisibilityListener()

    override fun createViewGroup(context: Context): PlayerFrameView {
        return PlayerFrameView(context, null, listener = layoutManager).apply {
            setPadding(padding.start, padding.top, padding.end, padding.bottom)
            // Runs after setPadding, so an initializer that sets padding overrides the component's
            // spacing.
            initializer.invoke(this)
        }
    }

    // Registers the timer displays among the children with the single progress emitter, if there is one.
    override fun createView(
        context: Context,
        components: Set<ViewWrapper<out View>>,
        uiSession: PlayerUISession
    ): PlayerFrameView {
        val view = super.createView(context, components, uiSession) as PlayerFrameView
        (0 until view.childCount).mapNotNull { view.getChildAt(it) as? ProgressEmitterOwner }.mapNotNull { it.progressUpdatesEmitter }
            .singleOrNull()?.apply {
                (0 until view.childCount).mapNotNull { view.getChildAt(it) }
                    .filterIsInstance<TimerDisplay>()
                    .forEach {
                        listeners.add(it)
                    }
            }

        return view
    }

    fun onParentRelativeParams(timer: TimerCreator, seekBarCreator: PlayerControlsSeekBarCreator): FrameLayout.LayoutParams {
        val containerSize = timer.size
        val params = PlayerUIRootLayout.LayoutParams(
            containerSize.width,
            containerSize.height
        ).apply {
            gravity = timer.anchor.gravity
        }

        val margin =
            if (timer.anchor == TimerCreator.Anchor.LeftAnchor || timer.anchor == TimerCreator.Anchor.RightAnchor) {
                // Timer should be in straight line with thumb:
                // |???????thumb?????| or
                // |?????thumb???????|
                // for the right & left anchors only
                0
            } else {
                // The thumb radius is truncated to whole pixels and added to both the start and
                // end margins. For example, margins of 8 and 8 with a radius of 6.7 give 14 and
                // 14, while top and bottom stay unchanged.
                seekBarCreator.thumb.radius.toInt()
            }

        val bottomMargin = timer.margin.bottom
        val topMargin = timer.margin.top
        val endMargin = timer.margin.end + margin
        val startMargin = timer.margin.start + margin

        params.marginStart = startMargin
        params.topMargin = topMargin
        params.marginEnd = endMargin
        params.bottomMargin = bottomMargin

        // Returned as PlayerUIRootLayout params, typed as FrameLayout.LayoutParams for the caller.
        return params
    }

}
