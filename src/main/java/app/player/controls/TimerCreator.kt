/*
 * Builds a text view that shows playback time next to the seek bar. The constructor turns the
 * anchor, size and margins into one side of bounds, which tells how much room the timer takes.
 * createView makes the view, starts collecting events into it within the session's UI scope and
 * tells the format about the session if it listens. DurationFormat turns seconds into text and
 * Anchor gives the text's alignment.
 */
package app.player.controls

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.playerui.PlayerComponentSpacing
import app.ui3.ViewComponent
import app.util2.DefaultAdEventHandler
import dk.tallazo.android.stormgeo.R
import kotlinx.coroutines.launch
import player.session.PlayerUISession
import player.ui.TimerTextView
import player3.AdEventHandler
import view.ViewWrapper
import kotlin.math.absoluteValue
import kotlin.time.Duration.Companion.seconds

class TimerCreator(
    private val context: Context,
    var anchor: Anchor,
    private var formatter: DurationFormat,
    var margin: PlayerComponentSpacing = PlayerComponentSpacing(),
    var size: Size = Size(
        context.resources.getDimensionPixelSize(R.dimen.video_controls_defaults_seek_timer_max_width),
        context.resources.getDimensionPixelSize(R.dimen.video_controls_defaults_seek_timer_max_height)
    ),
    progressFlow: AdEventHandler<in View>? = DefaultAdEventHandler(),
    viewFactory: (() -> AppCompatTextView)? = null
) : ViewComponent<View>() {

    private var progressFlow: AdEventHandler<in View>? = progressFlow
    private var viewFactory: (() -> AppCompatTextView)? = viewFactory
    /**
     * Only the side matching the anchor is set; the others stay 0.
     */
    val bounds = Rect()

    // PlayerUseCase names the margins the timer takes from the seek bar so.
    val projection: Rect get() = bounds

    /**
     * Set only by the secondary constructor, after init has run.
     */
    private var instanceId = ""

    override fun getReference() = StringReference(instanceId)

    // PlayerUseCase's form: the format, the spacing and an id.
    constructor(
        context: Context,
        anchor: Anchor,
        format: DurationFormat,
        spacing: PlayerComponentSpacing,
        instanceId: String
    ) : this(context, anchor, format, spacing) {
        this.instanceId = instanceId
    }

    init {
        // Example: a LeftAnchor with width 120 and start and end margins 8 each gives bounds.left
        // = 136.
        if (anchor is Anchor.LeftAnchor) {
            bounds.left = size.width + margin.start + margin.end
        } else if (anchor is Anchor.BottomAnchor) {
            bounds.bottom = size.height + margin.top + margin.bottom
        } else if (anchor is Anchor.RightAnchor) {
            bounds.right = size.width + margin.start + margin.end
        } else if (anchor is Anchor.BottomRightAnchor) {
            bounds.bottom = size.height + margin.top + margin.bottom
        }
    }

    override fun createView(context: Context, set: Set<ViewWrapper<out View>>, playerUISession: PlayerUISession): View {
        // A supplied view factory takes precedence; only the default TimerTextView gets the
        // anchor's secondary gravity.
        val timerTextView = viewFactory?.invoke() ?: TimerTextView(this.context, timerType = formatter).also {
            it.gravity =  anchor.secondaryGravity
        }
        // Collection runs for as long as the session's UI scope does and starts only if an event
        // handler is set.
        playerUISession.uiState.launch {
            progressFlow?.collectAdEvents(timerTextView, playerUISession.controller)
        }
        (formatter as? DurationFormat.TimeListener)?.onTimeChanged(playerUISession)
        return timerTextView
    }

    data class Size(val width: Int, val height: Int)

    sealed class DurationFormat {

        /**
         * Hours are shown only when nonzero and never wrap; minutes and seconds are taken within
         * their unit. Example: 3725 gives 1 hour, 2 minutes and 5 seconds, so "01:02:05", while 65
         * gives "01:05".
         */
        fun formatTime(timeInSeconds: Int): String {
            val timeDuration = timeInSeconds.seconds
            val hours = timeDuration.inWholeHours
            val minutes = timeDuration.inWholeMinutes % 60
            // The three-part form yields minutes, seconds within the minute and nanoseconds; only
            // the seconds are kept.
            val seconds = timeDuration.toComponents { _, seconds, nanos -> seconds }
            val builder = StringBuilder("")
            if (hours > 0) {
                builder.append("${hours.toString().padStart(2, '0')}:")
            }
            builder.append("${minutes.toString().padStart(2, '0')}:")
            builder.append("${seconds.toString().padStart(2, '0')}")
            return builder.toString()
        }

        abstract fun format(position: Int, duration: Int, inverted: Boolean): String

        object ElapsedFormat : DurationFormat() {

            override fun format(position: Int, duration: Int, inverted: Boolean): String {
                return formatTime(position)
            }
        }

        object RemainingFormat : DurationFormat() {

            override fun format(position: Int, duration: Int, inverted: Boolean): String {
                // Example: duration 300 and position 60 give "-04:00"; the absolute value keeps a
                // position past the end from giving a second minus sign.
                return "-${formatTime((duration - position).absoluteValue)}"
            }
        }

        interface TimeListener {
            fun onTimeChanged(session: PlayerUISession)
        }
    }

    /**
     * Each anchor pairs an outer gravity with a secondary gravity, which createView applies to the
     * default timer text.
     */
    sealed class Anchor() {
        abstract val gravity: Int
        abstract val secondaryGravity: Int

        object RightAnchor : Anchor() {
            override val gravity: Int
                get() = Gravity.END or Gravity.CENTER_VERTICAL

            override val secondaryGravity: Int
                get() = Gravity.START or Gravity.CENTER_VERTICAL

        }

        object BottomRightAnchor : Anchor() {
            override val gravity: Int
                get() = Gravity.BOTTOM or Gravity.END

            override val secondaryGravity: Int
                get() = Gravity.END or Gravity.CENTER_VERTICAL

        }

        object LeftAnchor : Anchor() {
            override val gravity: Int
                get() = Gravity.START or Gravity.CENTER_VERTICAL

            override val secondaryGravity: Int
                get() = Gravity.END or Gravity.CENTER_VERTICAL
        }

        object BottomAnchor : Anchor() {
            override val gravity: Int
                get() = Gravity.BOTTOM or Gravity.START

            override val secondaryGravity: Int
                get() = Gravity.START or Gravity.CENTER_VERTICAL
        }
    }
}
