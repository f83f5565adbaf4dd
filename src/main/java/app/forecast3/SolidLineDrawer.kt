/*
 * Holds a line's thickness and colour and builds an antialiased Paint in that colour.
 */
package app.forecast3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class SolidLineDrawer(
    val thickness: Dp = 3.dp,
    val lineColor: Color = Color.e,
) {
    /**
     * Being outside the constructor, paint is ignored by equals, and copy builds a fresh one.
     */
    val paint: Paint = Paint().apply {
        color = lineColor
        x(1)
        asFrameworkPaint().isAntiAlias = true
    }
}
