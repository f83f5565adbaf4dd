package player.ui

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.children
import app.input.InputEventListener
import app.player.events2.PlayerUiEvent
import app.playerui.PlayerUIRootProperties
import gesture.SwipeGestureDetector
import player.events.AttachSessionCollector
import player.events.UiStateHolder
import player.session.PlayerUISession
import player3.SeekGestureListener

/**
 * The root of the player's controls (PlayerViewRenderer builds it): the components' views are laid
 * on it, its controls' visibility coordinator comes from the properties, and a pinch reports zoom
 * changes to playerZoomListener. The player's view hands it the touches on the video: with the
 * default gesture detector a tap shows or hides the controls, a double tap on a side hands the seek
 * to the tap-to-seek layer, and swipes go to the properties' callbacks; keys go to its focused
 * control (View's dispatchKeyEvent).
 */
class PlayerUIRootLayout(
    context: Context,
    private val properties: PlayerUIRootProperties
) : FrameLayout(context), InputEventListener {

    interface PlayerZoomListener {
        fun onZoom(zoom: Boolean)
    }

    class LayoutParams(width: Int, height: Int) : FrameLayout.LayoutParams(width, height)

    var playerZoomListener: PlayerZoomListener? = null

    private val uiState = UiStateHolder(this)
    private val controls = properties.controlsVisibilityConfig.createController()

    private val gestures = GestureDetector(context, SwipeGestureDetector(
        context,
        onTap = {
            // A tap toggles the controls; shown, they hide again after the coordinator's delay.
            controls.setPlaybackType(null)
            if (controls.isVisible()) controls.delayHideUI()
        },
        onSideTap = { action -> children.filterIsInstance<SeekGestureListener>().forEach { it.onGesture(action) } },
        swipeCallbacks = properties.swipeActionsSetup
    ))

    // The controls' coordinator follows the root's playback state in the session's UI scope; the
    // session's events set that state and the user's events restart the hide timer.
    fun attach(uiSession: PlayerUISession) {
        controls.attach(this, uiState.uiStateFlow, uiSession)
        AttachSessionCollector(uiSession.uiState, uiSession, uiState).attachSession()
    }

    fun submitEvent(event: PlayerUiEvent) = controls.setEventListener(event)

    override fun dispatchMotionEvent(event: MotionEvent): Boolean =
        properties.shouldUseDefaultGestureDetector && gestures.onTouchEvent(event)
}
