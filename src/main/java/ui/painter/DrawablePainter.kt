/*
 * Adapts a Drawable as a Compose Painter. Alpha, color filter and layout direction are forwarded
 * to the drawable, which is drawn at the draw size. DrawableCallback bumps a state counter, and
 * onDraw reads it, so the drawable's invalidations trigger Compose redraws. The callback is
 * attached and the drawable shown only while the painter is remembered. Forgetting or abandoning
 * the painter hides the drawable and detaches the callback.
 */
package ui.painter

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

/**
 * A [Painter] which draws an Android [Drawable].
 *
 * If the [drawable] is an instance of [Animatable], this painter will automatically call
 * [Animatable.start] when it is remembered and [Animatable.stop] when it is forgotten.
 */
internal class DrawablePainter(val drawable: Drawable) : Painter(), RememberObserver {
    init {
        // Gives the drawable bounds before the first draw. onDraw resets them to the draw size.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    }

    var invalidationCount by mutableStateOf(0)
    /**
     * Kept in a field because an Android Drawable holds its callback only weakly. Lazy creation
     * means one instance is reused across remember and forget cycles.
     */
    private val callback by lazy {
        DrawableCallback(this)
    }

    override val intrinsicSize: Size get() =
        Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps 0..1 onto 0..255. For example, 0.5 gives 127.5, which rounds to 128. Out-of-range
        // values are clamped.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        val isRtl = layoutDirection == LayoutDirection.Rtl
        val rtl = if (isRtl) {
            View.LAYOUT_DIRECTION_RTL
        } else {
            View.LAYOUT_DIRECTION_LTR
        }
        // Passes on the drawable's own answer about whether the direction was applied.
        return drawable.setLayoutDirection(rtl)
    }

    override fun DrawScope.onDraw() {
        val canvas = drawContext.canvas
        invalidationCount // Read this value so this block is invalidated when it changes
        // Bounds follow the draw area, so 48.6 by 24.4 px becomes 49 by 24.
        drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())
        // Restoring in finally undoes the drawable's canvas changes even if draw throws.
        try {
            canvas.save()
            drawable.draw(canvas.nativeCanvas)
        } finally {
            canvas.restore()
        }
    }

    override fun onAbandoned() {
        // Abandoned means onRemembered never ran, so the cleanup is the same as for a forgotten
        // painter.
        onForgotten()
    }

    override fun onForgotten() {
        (drawable as? Animatable)?.stop()
        // Hides the drawable without restarting it.
        drawable.setVisible(false, false)
        drawable.callback = null
    }

    override fun onRemembered() {
        drawable.callback = callback
        // Passing restart true makes the drawable show again from its start.
        drawable.setVisible(true, true)
        (drawable as? Animatable)?.start()
    }
}
