package app.ui.theme

import androidx.compose.ui.unit.dp

/**
 * Widths as plain floats; hairline is half the thick width.
 */
object Stroke {
    val hairline = 0.5f
    val thick = 1f
}

/** [Stroke] widths in dp, for the dividers that take them. */
object Strokes {
    val hairline = Stroke.hairline.dp
    val thick = Stroke.thick.dp
}
