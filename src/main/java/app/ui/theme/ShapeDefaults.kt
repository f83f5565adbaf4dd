/*
 * Defines the Shapes that ThemedContent passes to MaterialTheme. Int arguments are corner
 * percentages: medium rounds its corners by 10%, small by 50%, and large stays square.
 */
package app.ui.theme

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes

object ShapeDefaults {
    val defaultShapes =
        Shapes(
            medium = RoundedCornerShape(10),
            small = RoundedCornerShape(CornerSize(50)),
            large = RoundedCornerShape(0),
        )
}
