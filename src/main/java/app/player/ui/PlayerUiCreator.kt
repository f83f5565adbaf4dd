/*
 * Builds the player UI root view from the registered child wrappers. Every child must be labelled
 * with the tooltip of the root container or of a group component among the children. If any child
 * fails this, createView throws, listing the offenders. Otherwise it optionally installs zoom
 * handling, lets the container build the root with a new PlayerUISession, and passes the root to
 * onCreated. Configure children, onCreated and errorDialog before calling createView.
 */
package app.player.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.playerui.PlayerUIRootProperties
import app.ui3.ViewGroupComponent
import player.playback.events.PlayerController
import player.session.PlayerUISession
import player.ui.PlayerUIRootLayout
import ui.PlayerViewRenderer
import view.ScreenViewFactory
import view.ViewWrapper
import view.label

class PlayerUiCreator(private val rootProperties: PlayerUIRootProperties = PlayerUIRootProperties()) :
    ScreenViewFactory {
    val container: ViewGroupComponent<PlayerUIRootLayout, FrameLayout.LayoutParams> by lazy { PlayerViewRenderer(rootProperties) }
    /**
     * LinkedHashSet keeps the children in insertion order and drops any child equal to one already
     * added.
     */
    val children: MutableSet<ViewWrapper<out View>> = LinkedHashSet()
    var onCreated: (PlayerUIRootLayout) -> Unit = NoOpAction
    var errorDialog: (Context, String, (() -> Unit)?) -> Unit = ErrorAlertFunction(null, null)

    /**
     * The getter reads errorDialog on every access, so a later reassignment of errorDialog also
     * changes what launcher returns.
     */
    override val launcher: (Context, String, (() -> Unit)?) -> Unit
        get() = errorDialog

    override fun createView(context: Context, playerController: PlayerController): View {
        // Children whose parent is neither the root container nor any group component among the children
        val violatingViews = children.filter { view ->
            val isParentMissing =
                view.label != container.tooltip && children.none { other ->
                    view.label == (other as? ViewGroupComponent<*, *>)?.tooltip
                }
            isParentMissing
        }
        // Concatenates one bracketed entry per violating child; for example, two orphans labelled
        // a and b give "[X(a)] [Y(b)] ", which is non-empty and fails the check below.
        val result = violatingViews.fold("") { acc, violatingView ->
            acc + "[${violatingView::class.simpleName}(${violatingView.label})] "
        }
        // check throws IllegalStateException with this message, so no view is built while any
        // child lacks a parent.
        check(result.isEmpty()) {
            "PlayerUICreatorType [${PlayerUiCreator::class.simpleName}]: not all children have parents. \n" +
                    "Violating components: $result"
        }
        // The initializer is assigned before the container builds the root, and only when
        // pinch-to-zoom is enabled.
        if (rootProperties.enablePinchToZoom)
            container.initializer = {
                playerZoomListener = ZoomChangeListener(playerController)
            }
        val root = container.createView(context, children, PlayerUISession(playerController))
        // The hook runs after the root is fully built; NoOpAction is used unless a caller replaces
        // it.
        onCreated(root)
        return root
    }

}

// PlayerUseCase reaches the root group through this.
fun PlayerUiCreator.getContainer() = container
