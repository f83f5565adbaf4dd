/*
 * Holds raw layout numbers as unitless Float values grouped by use, so callers must apply dp or
 * another unit themselves, as Strokes does for Stroke. The Spacing steps grow from 2 to 40.
 */
package app.ui.theme

object Dimens {
    val screenPadding = 48f

    object Margin {
        val standard = 24f
    }

    object Spacing {
        val extraSmall = 2f
        val small = 4f
        val medium = 8f
        val mediumLarge = 12f
        val large = 16f
        val extraLarge = 24f
        val xLarge = 32f
        val xxLarge = 40f
    }

    object Sizes {
        val large = 80f

        object Thumbnail {
            val size = 40f
        }
    }

    object CornerRadius {
        val cornerSmall = 16f
        val cornerLarge = 64f
    }

    object Shadow {
        val low = 4f
        val medium = 6f
        val high = 12f
    }

    object Border {
        val width = 4f

        object Icon {
            val small = 36f
            val medium = 40f
            val large = 48f
        }
    }
}
