package app.weather.ui

/**
 * Window size classes, chosen from the available screen width.
 */
enum class WindowSizeClass {
    COMPACT,    // width < 600
    MEDIUM,     // 600 <= width < 840
    EXPANDED;   // width >= 840

    companion object {
        /**
         * Lower bounds are inclusive: 599 is COMPACT, 600 is MEDIUM, 840 is EXPANDED. Negative
         * widths are COMPACT.
         */
        fun fromWidth(widthDp: Int): WindowSizeClass = when {
            widthDp < 600 -> COMPACT
            widthDp < 840 -> MEDIUM
            else -> EXPANDED
        }
    }

    fun isCompact(): Boolean = this == COMPACT
}
