/*
 * Draws a Material radio button whose selected state mirrors enabled, so it shows unselected by
 * default; clicks go straight to onClick, and the selected dot takes its colour from the theme.
 */
package app.tabs

import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.render.j

@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    onClick: () -> Unit
) {
    val colors = RadioButtonDefaults.colors(selectedColor = MaterialTheme.colors.j())
    RadioButton(
        selected = enabled,
        onClick = onClick,
        modifier = modifier,
        colors = colors
    )
}
