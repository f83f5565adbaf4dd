/*
 * Shows a brief overlay for seek gestures. onGesture makes the view visible and sets skipSeconds,
 * gestureEnabled and the icon ids from the seek step and playback time. It then plays a ripple and
 * an icon animation on the tapped side and asks playerApi to move by the skip. Each ripple
 * restarts hideJob, which hides the view one second after the latest ripple.
 */
package player.ui

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import dk.tallazo.android.stormgeo.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import player.playback.events.PlayerController
import player.playback.events.clock
import player.playback.events.timeMs
import player3.SeekAction
import player3.SeekGestureListener
import player3.SeekStep
import java.util.concurrent.TimeUnit

/**
 * With JvmOverloads, inflation from XML uses the two-argument constructor, so playerApi is null
 * and every player call below is skipped.
 */
class GestureControlsView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttrs: Int = 0,
    private val playerApi: PlayerController? = null,
    private val playerUIComponentSkipGestureSetup: SeekStep = SeekStep.DefaultSeekStep.instance
) : LinearLayout(context, attrs, defStyleAttrs), SeekGestureListener {
    /**
     * Holds the timer from the latest ripple; it is replaced each time, so repeated taps keep the
     * overlay up.
     */
    private var hideJob: Job? = null
    /**
     * Starts at 0 and keeps its last value whenever no playback time is available.
     */
    private var skipSeconds = 0
    private var gestureEnabled: Boolean = true
    /**
     * Null means that side gets no icon animation; 0 is not null, so it still goes to animateIcon.
     */
    private var rightIconRes: Int? = null
    private var leftIconRes: Int? = null

    init {
        visibility = GONE
        // Hides this view and its children from accessibility services.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS

        val inflater = LayoutInflater.from(this.context)
        // attachToRoot set to true adds the layout's views under this one, where the findViewById
        // calls below look for them.
        inflater.inflate(
            R.layout.surface_controls_layout,
            this,
            true
        )
    }

    override fun onGesture(actionType: SeekAction) {
        visibility = VISIBLE

        // A step that matches no branch leaves the fields as the previous gesture set them.
        when (playerUIComponentSkipGestureSetup) {
            is SeekStep.TimedSeekStep.CustomTimedSeekStep -> {
                gestureEnabled = false
                skipSeconds = 0
                leftIconRes = null
                rightIconRes = null
            }
            is SeekStep.CustomSeekStep -> {
                gestureEnabled = true
                leftIconRes = 0
                rightIconRes = 0
                skipSeconds = 0
            }
            SeekStep.DefaultSeekStep -> {
                gestureEnabled = true

                updateSkipSeconds()

                // Uses the same thresholds as updateSkipSeconds so the icon and the skip agree:
                // 200000 ms is at least 180000 and under 600000, giving the 15-second icons and a
                // 15-second skip.
                playerApi?.clock?.timeMs?.also { timeMillis ->
                    if (timeMillis < SHORT_SKIP_THRESHOLD) {
                        // 10 seconds
                        leftIconRes = R.drawable.ic_player_10l_animation
                        rightIconRes = R.drawable.ic_player_10r_animation
                    } else if (timeMillis < LONG_SKIP_THRESHOLD) {
                        // 15 seconds
                        leftIconRes = R.drawable.ic_player_15l_animation
                        rightIconRes = R.drawable.ic_player_15r_animation
                    } else {
                        // 30 seconds
                        leftIconRes = R.drawable.ic_player_30l_animation
                        rightIconRes = R.drawable.ic_player_30r_animation
                    }
                }
            }
        }

        when (actionType) {
            is SeekAction.Rewind -> {
                val motionEvent = actionType.motionEvent

                showRipple(
                    motionEvent,
                    findViewById<FrameLayout>(R.id.leftRipple)!!
                )

                leftIconRes?.let { icon ->
                    animateIcon(
                        findViewById<ImageView>(R.id.rewindButton)!!,
                        icon
                    )
                }

                // Rewind passes the negated skip and fast forward passes the positive skip.
                playerApi?.isTrackSelected(-skipSeconds)
            }
            is SeekAction.FastForward -> {
                val motionEvent = actionType.motionEvent

                showRipple(
                    motionEvent,
                    findViewById<FrameLayout>(R.id.rightRipple)!!
                )

                rightIconRes?.let { icon ->
                    animateIcon(
                        findViewById<ImageView>(R.id.fastForwardButton)!!,
                        icon
                    )
                }

                playerApi?.isTrackSelected(skipSeconds)
            }
        }
    }

    // Optionally pass null as a position to trigger ripple in center
    private fun showRipple(event: MotionEvent?, layout: FrameLayout) {
        // Returning here also means no hide timer is scheduled for this gesture.
        if (!gestureEnabled) {
            return
        }

        val location = intArrayOf(0, 0)
        layout.getLocationOnScreen(location)

        if (event == null) {
            // Fails with ClassCastException if the background is not a RippleDrawable.
            val background = layout.background as RippleDrawable
            background.setHotspot(layout.width / 2.0f, layout.height / 2.0f)
        } else {
            val background = layout.background as RippleDrawable
            // rawX and rawY are screen coordinates, so subtracting the layout's origin gives a
            // local hotspot: a touch at rawX 540 on a layout at x 400 ripples at x 140.
            background.setHotspot(event.rawX - location[0], event.rawY - location[1])
        }

        // Setting the pressed state and then no state plays one press-and-release ripple.
        layout.background.setState(intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled))
        layout.background.setState(intArrayOf())

        if (hideJob != null) {
            hideJob!!.cancel()
        }

        // Runs off the main thread; hideAfterTimeout switches to Main for the view changes.
        hideJob = CoroutineScope(Dispatchers.Default).launch {
            hideAfterTimeout(this@GestureControlsView)
        }
    }

    private fun updateSkipSeconds() {
        playerApi?.clock?.timeMs?.also { timeMillis ->
            skipSeconds = when {
                timeMillis < SHORT_SKIP_THRESHOLD ->
                    // 10 seconds
                    10
                timeMillis < LONG_SKIP_THRESHOLD ->
                    // 15 seconds
                    15
                else ->
                    // 30 seconds
                    30
            }
        }
    }

    private fun animateIcon(imageView: ImageView, resource: Int) {
        imageView.setImageResource(resource)

        // Fades the icon in over 100 ms, and hideAfterTimeout later fades it back to 0.
        imageView.animate()
            .alpha(1.0f)
            .setDuration(100)
        if (imageView.drawable is Animatable) {
            (imageView.drawable as Animatable).start()
        }
    }

    companion object {
        /**
         * 180000 ms; times below it skip 10 seconds, times below 600000 ms skip 15, and later
         * times skip 30.
         */
        private val SHORT_SKIP_THRESHOLD = TimeUnit.MINUTES.toMillis(3)
        private val LONG_SKIP_THRESHOLD = TimeUnit.MINUTES.toMillis(10)
    }
}
