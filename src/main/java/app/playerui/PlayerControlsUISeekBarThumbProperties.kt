package app.playerui

/**
 * Size and color are required; dragMagnificationFactor defaults to 1.5.
 */
data class PlayerControlsUISeekBarThumbProperties(
    val size: Float,
    val color: Int,
    val dragMagnificationFactor: Double = 1.5
)
