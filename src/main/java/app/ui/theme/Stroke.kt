package app.ui.theme

/**
 * Widths as plain floats; hairline is half the thick width.
 */
object Stroke {
    val hairline = 0.5f
    val thick = 1f
}
