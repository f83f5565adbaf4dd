package no.tv2.lib.auth.profiles.ui.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import dk.tallazo.android.stormgeo.R
import kotlin.math.roundToInt
import kotlin.properties.Delegates

/**
 * A layout placing content with a certain aspect ratio.
 * The content may fill either the width or height.
 * If no aspect ratio is set, the view works as a normal FrameLayout.
 * ratio -1 = off
 */
open class RatioFrameLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * -1 disables the ratio. Any change re-measures the layout.
     */
    var aspectRatio: Float by Delegates.observable(-1f) {
        _, _, _ ->
        invalidate()
        requestLayout()
    }

    var aspectRatioType: Int by Delegates.observable(0) { _, _, _ ->
        invalidate()
        requestLayout()
    }

    init {
        attrs?.apply {
            // Indices 0 and 1 are positions within R.styleable.Ratio. The typed array must be
            // recycled once read.
            context.theme.obtainStyledAttributes(this, R.styleable.Ratio, defStyleAttr, 0).apply {
                aspectRatio = getFloat(0, -1f)
                aspectRatioType = getInt(1, 0)
                recycle()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The exact comparison works only because -1f is stored as a sentinel, not computed.
        if (aspectRatio == -1f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // "natural" measurement
        } else {

            // Get the real constraints, not the layout spec specified constraints
            val width = View.MeasureSpec.getSize(widthMeasureSpec)
            val height = View.MeasureSpec.getSize(heightMeasureSpec)

            when (aspectRatioType) {
                // Keep the width, derive the height from the ratio
                0 -> {
                    // Example: width 300 with ratio 1.5 gives a height of 200.
                    val heightWithRatio = (width / aspectRatio).roundToInt()
                    super.onMeasure(
                            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(heightWithRatio, View.MeasureSpec.EXACTLY)
                    )
                }

                // Keep the height, derive the width from the ratio
                1 -> {
                    // Example: height 200 with ratio 1.5 gives a width of 300.
                    val widthWithRatio = (height * aspectRatio).roundToInt()
                    super.onMeasure(
                            View.MeasureSpec.makeMeasureSpec(widthWithRatio, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                    )
                }

                else -> {
                    // Force normal measurement if configuration doesn't match
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                }
            }
        }
    }
}
