/*
 * Fixed dp sizes for the search screen, grouped into nested objects for padding, icon size,
 * spacing and thumbnails, each a plain constant read directly by the composables.
 */
package app.render

import androidx.compose.ui.unit.dp

/** The search screen's sizes in dp (app.ui.theme.Dimens holds plain numbers). */
object SearchDimens {
    val screenPadding = 16.dp

    object Padding {
        val small = 4.dp
        val normal = 8.dp
        val large = 16.dp
    }

    object IconSize {
        val progressIndicator = 24.dp
    }

    object Spacing {
        val small = 4.dp
        val medium = 8.dp
        val mediumLarge = 12.dp
        val large = 16.dp
        val extraLarge = 24.dp
    }

    object Sizes {
        object Thumbnail {
            val size = 40.dp
        }
    }
}
