package app.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Provides the divider and indicator lines for tab rows.
 */
object TabIndicator {

    /** The wide indicator under the tab at [tabPosition]. */
    @Composable
    operator fun invoke(tabPositions: TabPosition) = drawWideIndicator(Modifier.tabIndicatorOffset(tabPositions))

    /**
     * 1.dp is the divider's default thickness and 2.dp the wide indicator's.
     */
    val thicknessSmall: Dp = 1.dp
    val thicknessLarge: Dp = 2.dp
    val indicatorWidth: Dp = 52.dp

    /**
     * Draws the divider line.
     *
     * @param modifier Modifier applied to the divider.
     * @param thickness Thickness of the line.
     * @param color Colour of the line.
     */
    @Composable
    fun drawIndicator(
        modifier: Modifier = Modifier,
        thickness: Dp = thicknessSmall,
        color: Color = LocalContentColor.current
            .copy(alpha = 0.12f),
    ) {
        // The default colour is the current content colour at 12% opacity, so it follows the
        // surrounding theme.
        Divider(
            modifier = modifier,
            color = color,
            thickness = thickness
        )
    }

    /**
     * Draws a full-width indicator line.
     *
     * @param modifier Modifier applied to the indicator.
     * @param thickness Thickness of the line.
     * @param color Colour of the line.
     */
    @Composable
    fun drawWideIndicator(
        modifier: Modifier = Modifier,
        thickness: Dp = thicknessLarge,
        color: Color = LocalContentColor.current
    ) {
        // Fills the parent's width, with thickness as its height, e.g. a 2.dp-tall line in full
        // content colour by default.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(thickness)
                .background(
                    color = color
                )
        )
    }

}
