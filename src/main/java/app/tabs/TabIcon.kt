/*
 * An icon button that tints its icon with the theme's secondary colour.
 */
package app.tabs

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/** An icon button: [icon] in the accent colour, calling [onClick] when tapped. */
@Composable
fun TabIcon(
    icon: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // IconButton handles the tap and the touch area; the Icon inside is only drawn.
    IconButton(onClick = onClick, modifier = modifier) {
        // A null contentDescription leaves the icon unannounced by screen readers.
        Icon(imageVector = icon, contentDescription = contentDescription, tint = MaterialTheme.colors.secondary)
    }
}
