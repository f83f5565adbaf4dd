/*
 * Measures like a FrameLayout, then resizes one side to match a video ratio and measures again
 * with both sides exact. This happens only when aspectRatio is above zero, the resize mode is not
 * fill and neither measured side is zero. aspectRatio and setResizeMode request a new layout only
 * when the value actually changes.
 */
package no.tv2.android.lib.player.exo.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FILL
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM

/**
 * The player's frame: sizes itself to the video's aspect ratio within the space it is given,
 * by the player's resize modes (fit by default; 4 zooms to fill, cropping).
 */
class AspectRatioFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Width divided by height; at zero or below, onMeasure keeps the size the parent gave.
     */
    var aspectRatio: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    private var resizeMode = RESIZE_MODE_FIT

    fun setResizeMode(resizeMode: Int) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = measuredWidth
        var height = measuredHeight
        // A zero side would make viewRatio zero or infinite, so the ratio pass is skipped.
        if (aspectRatio <= 0f || resizeMode == RESIZE_MODE_FILL || width == 0 || height == 0) return
        val viewRatio = width.toFloat() / height
        // In the fit branch a 1000x1000 space with ratio 1.5 gives height 1000 / 1.5 = 666,
        // because toInt truncates.
        when (resizeMode) {
            RESIZE_MODE_FIXED_WIDTH -> height = (width / aspectRatio).toInt()
            RESIZE_MODE_FIXED_HEIGHT -> width = (height * aspectRatio).toInt()
            // Zoom grows the short side so the frame covers the space: 1000x1000 with ratio 1.5
            // becomes 1500 wide.
            RESIZE_MODE_ZOOM -> if (aspectRatio > viewRatio) width = (height * aspectRatio).toInt() else height = (width / aspectRatio).toInt()
            else -> if (aspectRatio > viewRatio) height = (width / aspectRatio).toInt() else width = (height * aspectRatio).toInt()
        }
        // The exact specs fix the frame at the computed size, which zoom and the fixed modes can
        // make larger than the space given, and the children are measured to it.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }
}
