/*
 * Draws a rounded surface in the theme's surface color, sized from the current screen width, and
 * places the given content inside it.
 */
package app.ui

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.ui.theme.Dimens

@Composable
fun ThemedSurface(content: @Composable () -> Unit) {
    val configuration = LocalConfiguration.current
    // Width is 0.456 of the screen width in dp and follows configuration changes through
    // LocalConfiguration. For example, a 400dp screen gives 182.4dp, and the height below then
    // comes to about 116.8dp.
    val maxWidth = configuration.screenWidthDp.dp * 0.456f
    // Height is a fixed fraction of the width
    val ratio = 0.64041996f
    val heightDp = maxWidth * ratio
    val surfaceModifier = Modifier
        .width(maxWidth)
        .height(heightDp)

    Surface(
        modifier = surfaceModifier,
        shape = RoundedCornerShape(Dimens.Shadow.high),
        color = MaterialTheme.colors.surface,
    ) {
        content()
    }
}
