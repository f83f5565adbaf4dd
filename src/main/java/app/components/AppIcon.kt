package app.components

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/** The app's icons, by role. */
enum class AppIcon(val image: ImageVector) {
    CLOSE(Icons.Filled.Close),
}

/** An icon button in the theme's text colour that calls [onClick] when tapped. */
@Composable
fun AppIconButton(modifier: Modifier, icon: AppIcon, contentDescription: String, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(icon.image, contentDescription = contentDescription, tint = MaterialTheme.colors.onBackground)
    }
}
