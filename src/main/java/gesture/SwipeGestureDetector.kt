/*
 * Turns touches on the player into callbacks: single taps call onTap, double taps on the outer
 * thirds seek, and long, fast flings report one of four swipe directions. After a side seek,
 * further taps on a side within one second keep seeking, through onDown and onSingleTapConfirmed,
 * timed by lastTapTime. suppressNextDown makes the onDown that follows a captured double tap be
 * skipped once. The screen width comes from the display's real size, read once at construction.
 */
package gesture

import android.content.Context
import android.graphics.Point
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.WindowManager
import app.playerui.PlayerUIOnSwipeSetup
import logging.AppLogger
import player3.SeekAction
import kotlin.math.abs

class SwipeGestureDetector(
    context: Context,
    private val onTap: () -> Unit,
    private val onSideTap: (SeekAction) -> Unit,
    private val swipeCallbacks: PlayerUIOnSwipeSetup
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Only x is used, to split the width into thirds.
     */
    private val screenSize = Point()
    private var lastTapTime = 0L
    private var suppressNextDown = false

    init {
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay
                .getRealSize(screenSize)
    }

    // A tap on the left third of the screen rewinds, on the right third fast-forwards.
    private fun handleSideTap(event: MotionEvent): Boolean {
        // With a width of 1080, x below 360 rewinds and x above 720 fast-forwards; the middle
        // third returns false.
        if (event.x < screenSize.x * 0.33333334f) {
            // Each seek refreshes lastTapTime, so a chain of side taps keeps the one-second window
            // open.
            lastTapTime = System.currentTimeMillis()
            onSideTap.invoke(SeekAction.Rewind(event))
            return true
        } else if (event.x > screenSize.x * 0.66666667f) {
            lastTapTime = System.currentTimeMillis()
            onSideTap.invoke(SeekAction.FastForward(event))
            return true
        }
        return false
    }

    override fun onDoubleTap(event: MotionEvent): Boolean {
        val captured = handleSideTap(event)
        if (captured) {
            // Keeps the down that follows from seeking a second time.
            suppressNextDown = true
        }
        return captured
    }

    // Within a second of the last seek, a further tap on a side seeks again.
    override fun onDown(event: MotionEvent): Boolean {
        if (suppressNextDown) {
            suppressNextDown = false
            return false
        }
        // True when a second has passed or the tap is central; a side tap 400 ms after a seek
        // seeks again and returns false.
        return System.currentTimeMillis() - lastTapTime >= 1000 || !handleSideTap(event)
    }

    override fun onFling(
            e1: MotionEvent?, e2: MotionEvent,
            velocityX: Float, velocityY: Float
    ): Boolean {
        // The platform gives no first event when the gesture's down was not seen.
        if (e1 == null) return false
        return try {
            val distanceY = e2.y - e1.y
            val distanceX = e2.x - e1.x
            // The larger axis decides, and a tie counts as vertical; with dx 150, dy 40 and vx
            // 300, onSwipeRight fires.
            if (abs(distanceX) > abs(distanceY)) {
                if (abs(distanceX) > 100 && abs(velocityX) > 100) {
                    if (distanceX > 0) {
                        swipeCallbacks.onSwipeRight()
                    } else {
                        swipeCallbacks.onSwipeLeft()
                    }
                }
            } else {
                if (abs(distanceY) > 100 && abs(velocityY) > 100) {
                    if (distanceY > 0) {
                        swipeCallbacks.onSwipeBottom()
                    } else {
                        swipeCallbacks.onSwipeTop()
                    }
                }
            }
            // The fling is never reported as consumed, even when a swipe callback ran.
            false
        } catch (exception: Exception) {
            AppLogger.instance.log(exception, "Failed to capture fling events")
            false
        }
    }

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        // A side tap within the window seeks instead of calling onTap.
        if (System.currentTimeMillis() - lastTapTime < 1000 && handleSideTap(event)) {
            return true
        }
        onTap.invoke()
        return true
    }
}
