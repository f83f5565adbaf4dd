package player.ui

import android.content.Context
import android.widget.FrameLayout
import app.playerui.PlayerUIRootProperties
import player.events.UiStateHolder
import player.session.PlayerUISession

/**
 * The root of the player's controls (PlayerViewRenderer builds it): the components' views are laid
 * on it, its controls' visibility coordinator comes from the properties, and a pinch reports zoom
 * changes to playerZoomListener.
 */
class PlayerUIRootLayout(
    context: Context,
    private val properties: PlayerUIRootProperties
) : FrameLayout(context) {

    interface PlayerZoomListener {
        fun onZoom(zoom: Boolean)
    }

    class LayoutParams(width: Int, height: Int) : FrameLayout.LayoutParams(width, height)

    var playerZoomListener: PlayerZoomListener? = null

    private val uiState = UiStateHolder(this)
    private val controls = properties.controlsVisibilityConfig.createController()

    // The controls' coordinator follows the root's playback state in the session's UI scope.
    fun attach(uiSession: PlayerUISession) {
        controls.attach(this, uiState.uiStateFlow, uiSession)
    }
}
