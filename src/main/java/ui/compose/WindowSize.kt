package ui.compose

import app.weather.ui.WindowSizeClass

/**
 * Two instances are equal when both size classes match. The composition local's default equality
 * check then sees no change.
 */
class WindowSize(val width: WindowSizeClass, val height: WindowSizeClass) {
    val widthSizeClass get() = width

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WindowSize) return false
        if (width != other.width) return false
        return height == other.height
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "CurrentWindowSize(width=$width, height=$height)"
    }

    companion object {
        /**
         * Fallback used when no window size has been provided.
         */
        val COMPACT = WindowSize(WindowSizeClass.COMPACT, WindowSizeClass.COMPACT)
    }
}
