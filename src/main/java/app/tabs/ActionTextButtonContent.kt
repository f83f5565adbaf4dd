/*
 * Draws a bottom-aligned row with a back-arrow icon and, when given, a subtitle in body1 style.
 */
package app.tabs

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack

/** Content of an action text button: an icon described by [text], followed by an optional [subtitle]. */
@Composable
internal fun ActionTextButtonContent(text: String, subtitle: String?) =
    Row(verticalAlignment = Alignment.Bottom) {
        // The icon is always the back arrow; text becomes only its content description for
        // accessibility and is not drawn.
        Icon(
            Icons.Filled.ArrowBack,
            contentDescription = text,
            modifier = Modifier.padding(end = 0.dp)
        )
        // A null subtitle leaves the row with just the icon.
        if(subtitle != null) {
            Text(subtitle, style = MaterialTheme.typography.body1)
        }
    }
