/*
 * Side spacings default to their axis, e.g. horizontal 8 gives start 8 and end 8.
 */
package app.playerui

data class PlayerComponentSpacing(
    val horizontal: Int = 0,
    val vertical: Int = 0,
    val start: Int = horizontal,
    val top: Int = vertical,
    val end: Int = horizontal,
    val bottom: Int = vertical
)
