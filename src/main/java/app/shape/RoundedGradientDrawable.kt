/*
 * Paints a rectangle, a rounded rectangle or a per-corner rounded path, with a solid or
 * linear-gradient fill and an optional solid, gradient or dashed stroke. All configuration lives
 * in a ShapeState, which is the ConstantState that sibling drawables share; applyState copies its
 * colors, stroke settings and tint into the two Paints. Geometry is rebuilt lazily: bounds and
 * level changes only set dirty flags, and draw calls updateGradients to recompute the inset
 * rectangle and shaders, plus updatePath when per-corner radii exist. draw folds the drawable
 * alpha into the paint alphas, uses an offscreen layer when a translucent stroke overlaps the
 * fill, and restores the paint alphas afterwards. State changes re-resolve the ColorStateLists and
 * the tint filter.
 */
package app.shape

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import no.tv2.android.lib.commontoolkit.extensions.withBoth
import kotlin.math.min

/**
 * Holds its ShapeState by reference, so drawables made through newDrawable share one state until
 * mutate() gives this instance a copy. setDither, setTintList and setTintMode write into that
 * state, so before mutate they reach every sharer.
 */
class RoundedGradientDrawable(
    private var state: ShapeState
) : Drawable() {
    /**
     * Returned by getPadding. applyState assigns the state's Rect directly, without copying it.
     */
    private var padding: Rect? = null

    /**
     * A filter set by the caller wins over tintFilter in draw; tintFilter is only used while this
     * is null.
     */
    private var colorFilter: ColorFilter? = null
    private var tintFilter: PorterDuffColorFilter? = null

    /**
     * Created on the first draw that needs a layer, then reused.
     */
    private var layerPaint: Paint? = null
    private val fillPaint: Paint
    /**
     * A var because applyState replaces it with a fresh Paint whenever a stroke width is
     * configured.
     */
    private var strokePaint: Paint

    /**
     * Drawable-level alpha in 0..255, kept apart from the paint alphas and combined with them only
     * inside draw.
     */
    private var alpha = 255

    private val path: Path
    /**
     * The bounds shrunk by half the stroke width on each side, so a stroke centred on the edge
     * stays inside the bounds; bounds 0..100 with width 4 give 2..98.
     */
    private val insetBounds: RectF
    /**
     * boundsDirty guards insetBounds and both shaders; pathDirty guards the Path. Bounds and level
     * changes set both.
     */
    private var boundsDirty = true
    private var pathDirty = true

    private var mutated = false

    init {
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
        }

        path = Path()
        insetBounds = RectF()

        // Must run after both Paints exist because it writes into them; it may swap the
        // strokePaint built above for a new one.
        applyState(state)
    }

    /**
     * Runs updateGradients first so insetBounds is current before the path is built from it. The
     * radii array holds x/y pairs for the four corners; the all-zero fallback gives square
     * corners.
     */
    private fun updatePath() {
        if (pathDirty) {
            updateGradients()

            path.reset()
            path.addRoundRect(
                insetBounds,
                state.cornerRadii ?: FloatArray(8),
                Path.Direction.CW
            )
            pathDirty = false
        }
    }

    /**
     * Does work only when boundsDirty is set, but always reports whether insetBounds has area, so
     * draw can skip degenerate bounds, for example a stroke wider than the bounds.
     */
    private fun updateGradients(): Boolean {
        if (boundsDirty) {
            boundsDirty = false

            val bounds = bounds
            val inset = strokePaint.strokeWidth * 0.5f

            insetBounds.set(
                bounds.left + inset, bounds.top + inset,
                bounds.right - inset, bounds.bottom - inset
            )

            val colors = state.gradientColors
            val insets = insetBounds

            if (colors != null) {
                // Drawable levels run 0..10000, so level 5000 becomes 0.5 and scales the absolute
                // end coordinate: with y0 = 0 and y1 = 200 the gradient ends at y = 100.
                val level = if (state.useLevel) level / 10000f else 1f
                val w = insets.width()
                val h = insets.height()

                val extraX: Float
                val extraY: Float

                // Extends the shorter axis so the gradient spans a square. With insets 200 wide
                // and 100 tall and top at 0, extraY = 50 and y runs from -50 to 150.
                if (state.stretchToFit) {
                    if (w >= h) {
                        extraX = 0f
                        extraY = (w - h) / 2f
                    } else {
                        extraX = (h - w) / 2f
                        extraY = 0f
                    }
                } else {
                    extraX = 0f
                    extraY = 0f
                }

                val x0 = insets.left - extraX
                val y0 = insets.top - extraY
                val x1 = insets.right + extraX
                val y1 = insets.bottom + extraY

                val cx0: Float
                val cy0: Float
                val cx1: Float
                val cy1: Float

                when (state.orientation) {
                    Orientation.TOP_BOTTOM -> {
                        cx0 = x0
                        cy0 = y0
                        cx1 = x0
                        cy1 = y1 * level
                    }

                    Orientation.TR_BL -> {
                        cx0 = x1
                        cy0 = y0
                        cx1 = x0 * level
                        cy1 = y1 * level
                    }

                    Orientation.RIGHT_LEFT -> {
                        cx0 = x1
                        cy0 = y0
                        cx1 = x0 * level
                        cy1 = y0
                    }

                    Orientation.BR_TL -> {
                        cx0 = x1
                        cy0 = y1
                        cx1 = x0 * level
                        cy1 = y0 * level
                    }

                    // Uses the unstretched bounds.
                    Orientation.BOTTOM_TOP -> {
                        cx0 = insets.left
                        cy0 = insets.bottom
                        cx1 = insets.left
                        cy1 = insets.top * level
                    }

                    Orientation.BL_TR -> {
                        cx0 = x0
                        cy0 = y1
                        cx1 = x1 * level
                        cy1 = y0 * level
                    }

                    Orientation.LEFT_RIGHT -> {
                        cx0 = x0
                        cy0 = y0
                        cx1 = x1 * level
                        cy1 = y0
                    }

                    else -> {
                        cx0 = x0
                        cy0 = y0
                        cx1 = x1 * level
                        cy1 = y1 * level
                    }
                }

                val shader = LinearGradient(
                    cx0,
                    cy0,
                    cx1,
                    cy1,
                    colors,
                    state.gradientPositions,
                    Shader.TileMode.CLAMP
                )

                fillPaint.shader = shader
                // A paint's color alpha modulates its shader, so opaque black lets the gradient
                // colors show at full strength unless an explicit fill color is set.
                if (state.fillColor == null) {
                    fillPaint.color = Color.BLACK
                }
            } else {
                // With no gradient and no fill color the fill is fully transparent, and draw's
                // plain-rectangle branch then skips the fill entirely.
                if (state.fillColor == null) {
                    fillPaint.color = Color.TRANSPARENT
                }
                fillPaint.shader = null
            }

            // The stroke gradient ignores stretchToFit and reuses gradientPositions.
            // LinearGradient needs the positions array to match the color count, so when positions
            // are set both color arrays must have that length.
            val strokeColors = state.strokeGradientColors

            if (strokeColors != null) {
                val level = if (state.useLevel) level / 10000f else 1f

                val cx0: Float
                val cy0: Float
                val cx1: Float
                val cy1: Float

                when (state.strokeOrientation) {
                    Orientation.TOP_BOTTOM -> {
                        cx0 = insets.left
                        cy0 = insets.top
                        cx1 = insets.left
                        cy1 = insets.bottom * level
                    }

                    Orientation.TR_BL -> {
                        cx0 = insets.right
                        cy0 = insets.top
                        cx1 = insets.left * level
                        cy1 = insets.bottom * level
                    }

                    Orientation.RIGHT_LEFT -> {
                        cx0 = insets.right
                        cy0 = insets.top
                        cx1 = insets.left * level
                        cy1 = insets.top
                    }

                    Orientation.BR_TL -> {
                        cx0 = insets.right
                        cy0 = insets.bottom
                        cx1 = insets.left * level
                        cy1 = insets.top * level
                    }

                    Orientation.BOTTOM_TOP -> {
                        cx0 = insets.left
                        cy0 = insets.bottom
                        cx1 = insets.left
                        cy1 = insets.top * level
                    }

                    Orientation.BL_TR -> {
                        cx0 = insets.left
                        cy0 = insets.bottom
                        cx1 = insets.right * level
                        cy1 = insets.top * level
                    }

                    Orientation.LEFT_RIGHT -> {
                        cx0 = insets.left
                        cy0 = insets.top
                        cx1 = insets.right * level
                        cy1 = insets.top
                    }

                    else -> {
                        cx0 = insets.left
                        cy0 = insets.top
                        cx1 = insets.right * level
                        cy1 = insets.bottom * level
                    }
                }

                val shader = LinearGradient(
                    cx0,
                    cy0,
                    cx1,
                    cy1,
                    strokeColors,
                    state.gradientPositions,
                    Shader.TileMode.CLAMP
                )

                strokePaint.shader = shader
                if (state.strokeColor == null) {
                    strokePaint.color = Color.BLACK
                }
            } else {
                if (state.strokeColor == null) {
                    strokePaint.color = Color.TRANSPARENT
                }
                strokePaint.shader = null
            }
        }

        return insetBounds.isEmpty.not()
    }

    /**
     * Resolves ColorStateLists against the drawable's current state, with transparent as the
     * fallback; without a fill color, black lets a gradient show and transparent hides the fill.
     */
    private fun applyState(shapeState: ShapeState) {
        shapeState.fillColor?.let {
            fillPaint.color = it.getColorForState(getState(), Color.TRANSPARENT)
        } ?: run {
            if (shapeState.gradientColors == null) {
                fillPaint.color = Color.TRANSPARENT
            } else {
                fillPaint.color = Color.BLACK
            }
        }

        padding = shapeState.padding

        // isAddStroke
        if (shapeState.strokeWidth >= 0) {
            strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
            strokePaint.style = Paint.Style.STROKE

            strokePaint.strokeWidth = shapeState.strokeWidth.toFloat()
            shapeState.strokeColor?.let {
                strokePaint.color = it.getColorForState(getState(), Color.TRANSPARENT)
            }

            // isAddDash
            if (shapeState.dashWidth != 0f) {
                val dashPathEffect = DashPathEffect(
                    floatArrayOf(shapeState.dashWidth, shapeState.dashGap), 0f
                )

                strokePaint.pathEffect = dashPathEffect
            }
        }

        tintFilter = createTintFilter(
            shapeState.tintList,
            shapeState.tintMode
        )
    }

    override fun draw(canvas: Canvas) {
        if (!updateGradients()) {
            return
        }

        val prevFillAlpha = fillPaint.alpha
        val prevStrokeAlpha = strokePaint.alpha

        var currentAlpha = alpha
        // Maps 0..255 onto 0..256 so that multiplying and shifting right by 8 acts like dividing
        // by 255. Alpha 255 becomes 256, and 256 * p shr 8 = p; alpha 128 becomes 129, and 129 *
        // 255 shr 8 = 128.
        currentAlpha += currentAlpha shr 7

        val fillAlpha = currentAlpha * prevFillAlpha shr 8
        val strokeAlpha = currentAlpha * prevStrokeAlpha shr 8

        val useStroke = strokeAlpha > 0 && strokePaint.strokeWidth > 0f
        val useFill = fillAlpha > 0

        val state = state

        val resultColorFilter = colorFilter ?: tintFilter

        // When fill and a translucent stroke overlap, applying alpha or a filter to each paint
        // separately blends the overlap differently from fading the finished shape. The layer
        // composites both at full strength and then applies alpha and filter once through
        // layerPaint.
        val useLayer = useStroke &&
            useFill &&
            strokeAlpha < 0xff &&
            (alpha < 255 || resultColorFilter != null)

        if (useLayer) {
            val layerPaint = layerPaint ?: Paint().also { layerPaint = it }

            layerPaint.isDither = state.dither
            layerPaint.alpha = alpha
            layerPaint.colorFilter = resultColorFilter

            val strokeWidth = strokePaint.strokeWidth

            // Padding by a full stroke width beyond insetBounds covers the half-width of stroke
            // that lies outside it.
            canvas.saveLayer(
                insetBounds.left - strokeWidth, insetBounds.top - strokeWidth,
                insetBounds.right + strokeWidth, insetBounds.bottom + strokeWidth,
                layerPaint
            )

            // The layer paint already carries the filter, so leaving it on the paints would apply
            // it twice.
            fillPaint.colorFilter = null
            strokePaint.colorFilter = null
        } else {
            fillPaint.alpha = fillAlpha
            fillPaint.isDither = state.dither
            fillPaint.colorFilter = resultColorFilter

            // Setting the color after the alpha replaces fillAlpha with the drawable alpha and
            // zero RGB; alpha 255 gives 0xFF000000, which the filter then recolors.
            if (resultColorFilter != null && state.fillColor == null) {
                fillPaint.color = alpha shl 24
            }

            if (useStroke) {
                strokePaint.alpha = strokeAlpha
                strokePaint.isDither = state.dither
                strokePaint.colorFilter = resultColorFilter
            }
        }

        // Always use a path if we have individual corner radii.
        if (state.cornerRadii != null) {
            updatePath()

            canvas.drawPath(path, fillPaint)

            if (useStroke) {
                canvas.drawPath(path, strokePaint)
            }
        } else {
            val radius = state.cornerRadius

            // Lack of corner radius means we can just draw a rectangle.
            if (radius > 0f) {
                // Clamps the radius to half the shorter side; radius 40 on a 60 x 100 rect becomes
                // 30.
                val r = min(radius, min(insetBounds.width(), insetBounds.height()) * .5f)
                canvas.drawRoundRect(insetBounds, r, r, fillPaint)

                if (useStroke) {
                    canvas.drawRoundRect(insetBounds, r, r, strokePaint)
                }
            } else {
                // Fill only if there is a color, a color filter or a shader.
                if (fillPaint.color != Color.TRANSPARENT ||
                    resultColorFilter != null ||
                    fillPaint.shader != null
                ) {
                    canvas.drawRect(insetBounds, fillPaint)
                }

                if (useStroke) {
                    canvas.drawRect(insetBounds, strokePaint)
                }
            }
        }

        // Restoring the base alphas matters because the next draw reads them as prev values;
        // without this, alpha would compound on every frame.
        if (useLayer) {
            canvas.restore()
        } else {
            fillPaint.alpha = prevFillAlpha

            if (useStroke) {
                strokePaint.alpha = prevStrokeAlpha
            }
        }
    }

    /**
     * Looks only at the paint colors, not at shaders. The stroke color counts only when a stroke
     * width is configured.
     */
    private fun isFullyOpaque(): Boolean {
        if (state.strokeWidth >= 0 && !isOpaqueColor(strokePaint.color)) {
            return false
        }

        return isOpaqueColor(fillPaint.color)
    }

    private fun createTintFilter(
        list: ColorStateList?,
        mode: PorterDuff.Mode?
    ) = withBoth(list, mode) { unwrappedTint, unwrappedTintMode ->
        PorterDuffColorFilter(
            unwrappedTint.getColorForState(getState(), Color.TRANSPARENT),
            unwrappedTintMode
        )
    }

    override fun getAlpha(): Int = alpha

    override fun getChangingConfigurations(): Int =
        super.getChangingConfigurations() or state.changingConfigurations

    override fun getColorFilter(): ColorFilter? = colorFilter

    /**
     * Records the current changing configurations into the shared state before handing it out, so
     * drawables created from it report them too.
     */
    override fun getConstantState(): ConstantState {
        state.changingConfigurations = changingConfigurations
        return state
    }

    override fun getIntrinsicHeight(): Int = state.intrinsicHeight

    override fun getIntrinsicWidth(): Int = state.intrinsicWidth

    /**
     * isOpaqueShape is set only by setColors, so shapes with rounded corners or any non-opaque
     * gradient color report TRANSLUCENT.
     */
    override fun getOpacity(): Int {
        val shape = state

        return if (alpha == 255 &&
            shape.isOpaqueShape &&
            isFullyOpaque()
        ) {
            PixelFormat.OPAQUE
        } else {
            PixelFormat.TRANSLUCENT
        }
    }

    override fun getOutline(outline: Outline) {
        val shape = state
        val bounds = bounds

        // The outline takes the drawable's alpha fraction only for an opaque, filled shape, and 0
        // otherwise.
        outline.setAlpha(if (shape.hasFillColor && isFullyOpaque()) alpha / 255.0f else 0.0f)

        if (shape.cornerRadii != null) {
            updatePath()
            // This path is built from insetBounds, whereas the rectangle branch below uses the
            // full bounds.
            outline.setConvexPath(path)
        } else {
            val radius = shape.cornerRadius

            // Lack of corner radius means we can just use a rectangle.
            outline.setRoundRect(
                bounds,
                if (radius > 0f) min(radius, min(bounds.width(), bounds.height()) * 0.5f) else 0.0f
            )
        }
    }

    override fun getPadding(padding: Rect): Boolean {
        // Falls back to the base implementation when the state carries no padding.
        return this.padding?.let {
            padding.set(it)
            true
        } ?: super.getPadding(padding)
    }

    override fun isStateful(): Boolean {
        val shape = state

        return super.isStateful() ||
            (shape.fillColor?.isStateful ?: false) ||
            (shape.strokeColor?.isStateful ?: false) ||
            (shape.tintList?.isStateful ?: false)
    }

    /**
     * Copies the state once so that later setters stop reaching drawables that share the original.
     * applyState rebuilds the paints from the copy, and boundsDirty forces the shaders to be
     * recreated.
     */
    override fun mutate(): Drawable {
        if (!mutated && super.mutate() === this) {
            val newState = ShapeState(state)

            state = newState
            applyState(newState)
            boundsDirty = true

            mutated = true
        }

        return this
    }

    /**
     * New bounds invalidate both the inset rectangle with its shaders and the corner path.
     */
    override fun onBoundsChange(r: Rect) {
        super.onBoundsChange(r)

        pathDirty = true
        boundsDirty = true
    }

    /**
     * The level moves the gradient end points, so the shaders must be rebuilt. Returning true
     * tells the caller the drawable changed.
     */
    override fun onLevelChange(level: Int): Boolean {
        super.onLevelChange(level)

        boundsDirty = true
        pathDirty = true
        invalidateSelf()

        return true
    }

    /**
     * Compares each newly resolved color against the paint's current color and reports a change
     * only on a difference; 0 is the fallback for unmatched states. A stateful tint list always
     * counts as changed because its filter is rebuilt unconditionally.
     */
    override fun onStateChange(newState: IntArray): Boolean {
        val shapeState = state
        var changed = false

        shapeState.fillColor?.let { fillColor ->
            val currentColor = fillPaint.color
            val newColor = fillColor.getColorForState(newState, 0)

            if (currentColor != newColor) {
                changed = true
                fillPaint.color = newColor
            }
        }

        shapeState.strokeColor?.let { strokeColor ->
            val currentColor = strokePaint.color
            val newColor = strokeColor.getColorForState(newState, 0)

            if (currentColor != newColor) {
                changed = true
                strokePaint.color = newColor
            }
        }

        shapeState.tintList?.let { tintList ->
            if (tintList.isStateful) {
                tintFilter = createTintFilter(tintList, shapeState.tintMode)
                changed = true
            }
        }

        if (changed) {
            invalidateSelf()
            return true
        }

        return false
    }

    override fun setAlpha(alpha: Int) {
        if (alpha != this.alpha) {
            this.alpha = alpha
            invalidateSelf()
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        if (colorFilter != this.colorFilter) {
            this.colorFilter = colorFilter
            invalidateSelf()
        }
    }

    override fun setDither(r: Boolean) {
        val shape = state

        if (r != shape.dither) {
            shape.dither = r
            invalidateSelf()
        }
    }

    override fun setTintList(tint: ColorStateList?) {
        val shape = state

        shape.tintList = tint
        tintFilter = createTintFilter(tint, shape.tintMode)
        invalidateSelf()
    }

    override fun setTintMode(tintMode: PorterDuff.Mode?) {
        val shape = state

        // A null mode is stored in the state as the default mode, but the filter is built from the
        // argument as passed.
        shape.tintMode = tintMode ?: DEFAULT_TINT_MODE
        tintFilter = createTintFilter(shape.tintList, tintMode)
        invalidateSelf()
    }

    /**
     * Shared by every drawable created from it through newDrawable; the copy constructor gives
     * mutate() an independent instance.
     */
    class ShapeState : ConstantState {
        @JvmField
        var changingConfigurations = 0
        var baseDensity = 0
        var orientation: Orientation
        var fillColor: ColorStateList? = null
        var gradientColors: IntArray? = null
        var strokeGradientColors: IntArray? = null
        var gradientPositions: FloatArray? = null
        var strokeOrientation = Orientation.TOP_BOTTOM
        var strokeColor: ColorStateList? = null
        /**
         * A negative width means no stroke: applyState and isFullyOpaque both test for >= 0.
         */
        var strokeWidth = -1
        var dashWidth = 0f
        var dashGap = 0f
        var cornerRadius = 0f
        /**
         * When set, these take precedence over cornerRadius in both draw and getOutline.
         */
        var cornerRadii: FloatArray? = null
        var padding: Rect? = null
        /**
         * A value of -1 reports no intrinsic size, following the Drawable convention.
         */
        var intrinsicWidth = -1
        var intrinsicHeight = -1
        var dither = false
        var useLevel = false
        var autoMirrored = true
        var isOpaqueShape = false
        var hasFillColor = false
        var stretchToFit = false
        var tintList: ColorStateList? = null
        var tintMode: PorterDuff.Mode = DEFAULT_TINT_MODE

        constructor(orientation: Orientation, colors: IntArray?) {
            this.orientation = orientation

            setColors(colors)
        }

        /**
         * Copies the arrays and the padding Rect so that edits to one state do not reach the
         * other; the ColorStateLists and the Orientation are shared by reference.
         */
        constructor(state: ShapeState) {
            changingConfigurations = state.changingConfigurations
            baseDensity = state.baseDensity
            orientation = state.orientation
            fillColor = state.fillColor
            strokeOrientation = state.strokeOrientation
            gradientColors = state.gradientColors?.copyOf()
            strokeGradientColors = state.strokeGradientColors?.copyOf()
            gradientPositions = state.gradientPositions?.copyOf()
            strokeColor = state.strokeColor
            strokeWidth = state.strokeWidth
            dashWidth = state.dashWidth
            dashGap = state.dashGap
            cornerRadius = state.cornerRadius
            cornerRadii = state.cornerRadii?.copyOf()
            padding = state.padding?.let(::Rect)
            intrinsicWidth = state.intrinsicWidth
            intrinsicHeight = state.intrinsicHeight
            dither = state.dither
            useLevel = state.useLevel
            autoMirrored = state.autoMirrored
            isOpaqueShape = state.isOpaqueShape
            hasFillColor = state.hasFillColor
            stretchToFit = state.stretchToFit
            tintList = state.tintList
            tintMode = state.tintMode
        }

        /**
         * Clears fillColor, so only gradientColors can make the shape count as filled. The first
         * non-opaque color in either gradient returns early and leaves both flags false. The shape
         * counts as opaque only when it has no rounding.
         */
        fun setColors(colors: IntArray?) {
            gradientColors = colors
            fillColor = null
            isOpaqueShape = false
            hasFillColor = false

            colors?.forEach {
                if (!isOpaqueColor(it)) {
                    return
                }
            }

            strokeGradientColors?.forEach {
                if (!isOpaqueColor(it)) {
                    return
                }
            }

            if (gradientColors != null || fillColor != null) {
                hasFillColor = true
                isOpaqueShape = cornerRadius <= 0f && cornerRadii == null
            }
        }

        /**
         * Both overloads hand this same state to the new drawable, so it is shared, and the
         * Resources argument is ignored.
         */
        override fun newDrawable() = RoundedGradientDrawable(this)

        override fun newDrawable(res: Resources?) = RoundedGradientDrawable(this)

        override fun getChangingConfigurations() = changingConfigurations
    }

    companion object {
        private val DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN

        /**
         * Tests whether the top byte, the alpha, equals 0xff. ushr shifts in zeros, so the
         * negative Int 0xFF000000 gives 255 rather than -1.
         */
        fun isOpaqueColor(color: Int) = (color ushr 24) == 0xff
    }
}
