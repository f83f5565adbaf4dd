/*
 * Draws a media seek bar by hand while the SeekBar keeps its own progress and touch handling: a
 * thin unplayed track, a thicker buffered bar taken from secondaryProgress, a played bar up to the
 * thumb, square ad markers and a two-tone circular thumb. onSizeChanged must run before onDraw can
 * show anything, because it stores the track bounds in progressParams, which every drawing step
 * and the thumb position read. When dashedChapterPresentaton is set, each of the three bars is
 * split into segments at the chapter fractions. Touches animate the thumb radius and record where
 * the press began, which onDraw shows as a ghost circle until release.
 */
package player.ui

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import dk.tallazo.android.stormgeo.R
import app.playerui.PlayerControlsUISeekBarThumbProperties
import player.progress.ProgressEmitterOwner
import player.progress.ProgressUpdatesEmitter

/**
 * Without an explicit thumbProperties, the thumb diameter and center color come from the default
 * dimension and color resources.
 */
class ChapterSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    thumbProperties: PlayerControlsUISeekBarThumbProperties = PlayerControlsUISeekBarThumbProperties(
        size = context.resources.getDimension(R.dimen.video_controls_defaults_seek_thumb_diameter),
        color = ContextCompat.getColor(context, R.color.branding_black)
    )
) : AppCompatSeekBar(context, attrs, defStyleAttr), ProgressEmitterOwner {

    /**
     * Ad cue points use the same units as progress and max; 0 puts a marker at the track start and
     * a negative value puts it at the track end. Assigning this does not redraw the view by
     * itself.
     */
    var adCuePoints = listOf<Float>()
    /**
     * When true, onDraw splits every bar at chapterMarkers; changing it does not call invalidate.
     */
    var dashedChapterPresentaton = false

    private val adMarkerRect = RectF()
    private val progressPaint = Paint()
    private val adMarkerPaint = Paint()
    private val unbufferedPaint = Paint()
    private val unbufferedMarkerPaint = Paint()
    private val bufferPaint = Paint()
    /**
     * Track bounds in pixels, all zero until onSizeChanged first runs.
     */
    private var progressParams: ProgressParams = ProgressParams()
    private val seekHeight =
        resources.getDimension(R.dimen.video_controls_defaults_seek_height)
    /**
     * Two density-independent pixels converted to pixels.
     */
    private val cornerRadius = (resources.displayMetrics.density * 2)
    private val markerRadius =
        resources.getDimension(R.dimen.video_controls_defaults_seek_marker_radius)
    /**
     * Halved here and halved again when drawn, so the drawn square's side equals this value.
     */
    private val adMarkerSize =
        resources.getDimension(R.dimen.video_controls_defaults_seek_ad_size) / 2

    private val trackRect = RectF()

    /**
     * Fractions of the track width; segment i spans from marker i-1 to marker i, so the list must
     * rise within 0 to 1 for the segments to be well formed.
     */
    private var chapterMarkers = listOf<Float>()

    private var showAdMarkers = true

    val defaultThumbRadius = thumbProperties.size / 2
    /**
     * Changed through its generated setThumbRadius setter by the "ThumbRadius" ObjectAnimator in
     * onTouchEvent; as a plain var, a new value only shows on the next redraw.
     */
    var thumbRadius = defaultThumbRadius

    private val thumbCenterPaint = Paint().apply {
        color = thumbProperties.color
    }

    private val dashMarkerWidth =
        resources.getDimension(R.dimen.video_controls_defaults_seek_dash_marker_width) / 2
    private val dashMarkerHeight =
        resources.getDimension(R.dimen.video_controls_defaults_seek_dash_marker_height) / 2
    private val dashGapBetweenChapters =
        resources.getDimension(R.dimen.video_controls_defaults_seek_dash_space_between_chapters) / 2


    /**
     * X position where the current press began; any value above zero means a press is in progress,
     * and 0 means none.
     */
    private var pressedThumbX = 0f

    override val progressUpdatesEmitter = ProgressUpdatesEmitter()

    /**
     * Maps progress onto the track: with progress 300, max 1000, left 40 and right 960, this gives
     * 0.3 * 920 + 40 = 316.
     */
    private val thumbX: Int
        get() = (progress.toFloat() / max * (progressParams.right - progressParams.left)).toInt() + progressParams.left


    init {

        this.isFocusable = true

        val resolveColor = { colorRes: Int -> ContextCompat.getColor(this.context, colorRes) }

        progressPaint.color = resolveColor(R.color.video_controls_defaults_seek_progress_color)
        bufferPaint.color = resolveColor(R.color.video_controls_defaults_seek_buffer_color)
        unbufferedPaint.color = resolveColor(R.color.video_controls_defaults_seek_unbuffered_color)
        unbufferedMarkerPaint.color = resolveColor(R.color.video_controls_defaults_seek_unbuffered_marker_color)
        adMarkerPaint.color = resolveColor(R.color.video_controls_defaults_seek_ad_marker_color)

        progressPaint.isAntiAlias = true
        bufferPaint.isAntiAlias = true
        unbufferedPaint.isAntiAlias = true

        // Horizontal padding of one full thumb diameter keeps the thumb inside the view at either
        // end, even at 1.5 times its default radius while pressed.
        val thumbPadding = thumbProperties.size.toInt()
        setPadding(thumbPadding, 0, thumbPadding, 0)

        importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    /**
     * Replacing the list triggers a redraw, unlike assigning the public vars above.
     */
    fun setChapterMarkers(chapterMarkers: List<Float>) {
        this.chapterMarkers = chapterMarkers
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val thumbX = thumbX
        // The unplayed track is inset by a fifth of seekHeight at top and bottom, so buffered and
        // played bars draw taller than it.
        val partialHeight = seekHeight / 5

        // draw unbuffered and buffered section
        if (dashedChapterPresentaton) {
            // One segment more than there are markers: markers [0.5] on a 40..960 track give 40 to
            // 500 minus the gap, then 500 to 960; only the last segment keeps its full right edge.
            for (i in 0 until (chapterMarkers.size + 1)) {
                val isLast = chapterMarkers.size == i
                val startMarker = if (i == 0) 0f else chapterMarkers[i - 1]
                val endMarker = if (isLast) 1f else chapterMarkers[i]
                val left =
                    (progressParams.right - progressParams.left) * startMarker + progressParams.left
                val right = (progressParams.right - progressParams.left) * endMarker + progressParams.left -
                        if (isLast) 0f else dashGapBetweenChapters
                trackRect.set(
                    left,
                    progressParams.top + partialHeight,
                    right,
                    progressParams.bottom - partialHeight
                )
                canvas.drawRoundRect(
                    trackRect,
                    cornerRadius,
                    cornerRadius,
                    unbufferedPaint
                )
            }
        } else {
            trackRect.set(
                progressParams.left.toFloat(),
                progressParams.top + partialHeight,
                progressParams.right.toFloat(),
                progressParams.bottom - partialHeight
            )
            canvas.drawRoundRect(
                trackRect,
                cornerRadius,
                cornerRadius,
                unbufferedPaint
            )
        }

        // Despite its name this is an x coordinate, the right edge of the buffered region, not a
        // width.
        val bufferWidth =
            ((secondaryProgress / (max * 1f) * (progressParams.right - progressParams.left)) + progressParams.left)

        trackRect.set(
            progressParams.left.toFloat(),
            progressParams.top.toFloat(),
            bufferWidth,
            progressParams.bottom.toFloat()
        )

        if (dashedChapterPresentaton) {
            for (i in 0 until (chapterMarkers.size + 1)) {
                val isLast = chapterMarkers.size == i
                val startMarker = if (i == 0) 0f else chapterMarkers[i - 1]
                val endMarker = if (isLast) 1f else chapterMarkers[i]
                val left =
                    startMarker * (progressParams.right - progressParams.left) + progressParams.left
                // Segments start in ascending order, so once one starts past the buffer end no
                // later one can overlap the buffered region.
                if (left > bufferWidth) {
                    break
                }
                val right = endMarker * (progressParams.right - progressParams.left) + progressParams.left -
                        if (isLast) 0f else dashGapBetweenChapters
                // The segment holding the buffer end is cut short at bufferWidth.
                trackRect.set(
                    left,
                    progressParams.top.toFloat(),
                    bufferWidth.coerceAtMost(right),
                    progressParams.bottom.toFloat()
                )
                canvas.drawRoundRect(
                    trackRect,
                    cornerRadius,
                    cornerRadius,
                    bufferPaint
                )
            }
        } else {
            trackRect.set(
                progressParams.left.toFloat(),
                progressParams.top.toFloat(),
                bufferWidth,
                progressParams.bottom.toFloat()
            )
            canvas.drawRoundRect(
                trackRect,
                cornerRadius,
                cornerRadius,
                bufferPaint
            )
        }




        // draw progress section
        if(dashedChapterPresentaton) {
            for (i in 0 until (chapterMarkers.size + 1)) {
                val isLast = chapterMarkers.size == i
                val startMarker = if (i == 0) 0f else chapterMarkers[i - 1]
                val endMarker = if (isLast) 1f else chapterMarkers[i]
                val left =
                    startMarker * (progressParams.right - progressParams.left) + progressParams.left
                // Same early stop and clipping as the buffer loop, measured against the thumb
                // position.
                if (left > thumbX) {
                    break
                }
                val right = endMarker * (progressParams.right - progressParams.left) + progressParams.left -
                        if (isLast) 0f else dashGapBetweenChapters
                trackRect.set(
                    left,
                    progressParams.top.toFloat(),
                    thumbX.toFloat().coerceAtMost(right),
                    progressParams.bottom.toFloat()
                )
                canvas.drawRoundRect(
                    trackRect,
                    cornerRadius,
                    cornerRadius,
                    progressPaint
                )
            }
        } else {
            trackRect.set(
                progressParams.left.toFloat(),
                progressParams.top.toFloat(),
                thumbX.toFloat(),
                progressParams.bottom.toFloat()
            )
            canvas.drawRoundRect(
                trackRect,
                cornerRadius,
                cornerRadius,
                progressPaint
            )
        }
        canvas.drawRoundRect(
            trackRect,
            cornerRadius,
            cornerRadius,
            progressPaint
        )


        // While pressed, a ghost circle in the unbuffered color marks where the press began.
        if(pressedThumbX > 0) {
            canvas.drawCircle(
                pressedThumbX,
                progressParams.centerY,
                defaultThumbRadius,
                unbufferedPaint
            )
        }


        // Skips markers when max is zero, since each position divides by max.
        if (showAdMarkers && max > 0) {
            adCuePoints.forEach {
                // A negative cue point mirrors the zero case, sitting flush against the track's
                // right end.
                val xPos = when {
                    it > 0 -> {
                        // For example, cue 250 with max 1000, width 1000 and padding 40 on each
                        // side gives 250 / 1000 * 920 + 40 = 270.
                        it / max * (width - paddingStart - paddingEnd) + paddingStart
                    }
                    it == 0f -> {
                        // Half a marker in from the start, so the square's left edge lines up with
                        // the track start instead of being centered on it.
                        paddingStart + (adMarkerSize / 2)
                    }
                    else -> width - paddingEnd - (adMarkerSize / 2)
                }
                adMarkerRect.set(
                    xPos - (adMarkerSize / 2),
                    progressParams.centerY - (adMarkerSize / 2),
                    xPos + (adMarkerSize / 2),
                    progressParams.centerY + (adMarkerSize / 2)
                )

                canvas.drawRoundRect(
                    adMarkerRect,
                    3.0f,
                    3.0f,
                    adMarkerPaint
                )
            }
        }

        // draw thumb
        if (isEnabled) {
            // The thumb draws half-transparent while pressed; the alpha goes back to opaque right
            // after, because the same paint fills the played bar on the next frame.
            progressPaint.alpha = if (pressedThumbX > 0) 128 else 255
            canvas.drawCircle(
                thumbX.toFloat(),
                progressParams.centerY,
                thumbRadius,
                progressPaint
            )
            // Inner dot at half the radius in the thumb color.
            canvas.drawCircle(
                thumbX.toFloat(),
                progressParams.centerY,
                (thumbRadius / 2),
                thumbCenterPaint
            )
            progressPaint.alpha = 255
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Vertical center of the content area, with the track spanning seekHeight around it: h 48,
        // no padding and seekHeight 4 give centerY 24, top 22, bottom 26.
        val centerY = (h - paddingTop - paddingBottom) / 2f + paddingTop

        progressParams = ProgressParams(
            top = (centerY - (seekHeight / 2)).toInt(),
            bottom = (centerY + (seekHeight / 2)).toInt(),
            left = paddingLeft,
            right = w - paddingRight,
            centerY = centerY
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A press grows the thumb to 1.5 times its default radius over 200 ms, starting from the
        // current radius so an unfinished release animation carries on without a jump.
        if(event.action == MotionEvent.ACTION_DOWN) {
            pressedThumbX = thumbX.toFloat()
            val animator = ObjectAnimator.ofFloat(
                this,
                "ThumbRadius",
                thumbRadius,
                defaultThumbRadius * 1.5f,
            ).setDuration(200)
            animator.addListener(PressAnimationListener(this))
            animator.start()
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            // Up and cancel shrink the thumb back to its default radius and clear the press
            // marker.
            val animator = ObjectAnimator.ofFloat(
                this,
                "ThumbRadius",
                thumbRadius,
                defaultThumbRadius
            ).setDuration(200)
            animator.addListener(ReleaseAnimationListener(this))
            animator.start()
            pressedThumbX = 0F
        }
        // Returns the SeekBar's own result so dragging still updates progress and its listeners.
        return super.onTouchEvent(event)
    }

    /**
     * Pixel bounds of the track; left and right lie inside the thumb padding.
     */
    data class ProgressParams(
        val top: Int = 0,
        val bottom: Int = 0,
        val left: Int = 0,
        val right: Int = 0,
        val centerY: Float = 0f
    )
}
