package app.playerui

/**
 * Size and color are required; dragMagnificationFactor defaults to 1.5.
 */
data class PlayerControlsUISeekBarThumbProperties(
    val size: Float,
    val color: Int,
    val dragMagnificationFactor: Double = 1.5
) {
    // PlayerUseCase and LayoutComponent read the thumb's measures under these names.
    val diameter: Float get() = size
    val sizeMultiplier: Double get() = dragMagnificationFactor
    val radius: Float get() = size / 2
}
