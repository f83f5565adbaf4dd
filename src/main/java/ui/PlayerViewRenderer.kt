/*
 * Builds the player UI root, a PlayerUIRootLayout that fills its parent. The layout is
 * initialized, attached to the UI session, and then given the child components whose label is
 * "root". The same RootTag instance serves as this component's tooltip and as the label used to
 * pick children.
 */
package ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.playerui.PlayerUIRootProperties
import app.ui3.ViewGroupComponent
import player.layout.LayoutParamsHolder
import player.session.PlayerUISession
import player.ui.PlayerUIRootLayout
import view.ViewWrapper
import view.label

class PlayerViewRenderer( private val properties: PlayerUIRootProperties,) : ViewGroupComponent<PlayerUIRootLayout, FrameLayout.LayoutParams>() {
    private val rootTag = RootTag()

    override val tooltip get() = rootTag

    override fun createView(
        context: Context,
        components: Set<ViewWrapper<out View>>,
        uiSession: PlayerUISession
    ) = createViewGroup(context)
            .apply {
                layoutParams = LayoutParamsHolder.matchParent
		        initializer(this)
                attach(uiSession)
                // Only components labelled for the root container are added to it.
                components.filter { it.label.text == rootTag.text }
                    .forEach {
                        // Each child gets the full component set and the same session, and it is
                        // added with its own layout params.
                        addView(it.createView(context, components, uiSession), it.layoutParams)
					}
            }

    override fun createViewGroup(context: Context): PlayerUIRootLayout {
        return PlayerUIRootLayout(
		   context = context,
		   properties = properties
		)
    }

    class RootTag : ViewWrapper.ViewLabel {
        /**
         * Children whose label text equals this string are placed directly in the root layout.
         */
        override val text = "root"
    }
}
