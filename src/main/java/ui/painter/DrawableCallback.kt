/*
 * Bridges a Drawable's callbacks to a DrawablePainter. An invalidation bumps the painter's state
 * counter so Compose redraws, and scheduled frames are posted to or removed from the main thread
 * handler.
 */
package ui.painter

import android.graphics.drawable.Drawable

internal class DrawableCallback(
    private val painter: DrawablePainter,
) : Drawable.Callback {

    override fun invalidateDrawable(d: Drawable) {
        painter.invalidationCount += 1
    }

    override fun scheduleDrawable(d: Drawable, what: Runnable, `when`: Long) {
        // Handler.postAtTime takes an uptime in milliseconds, which matches what Drawable passes
        // as when.
        MainThreadHandler.mainHandler.value.postAtTime(what, `when`)
    }

    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        MainThreadHandler.mainHandler.value.removeCallbacks(what)
    }
}
