package zalletro

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.media.formatDate
import app.ui.theme.Spacing
import java.time.LocalDate

/**
 * A tile of the user's photos: the photo's title and the day it was sent, opening the photo when
 * tapped. [orientation] is the photo's EXIF orientation, for the photo's details.
 */
@Composable
fun ZalleTroScreen(
    title: String,
    date: LocalDate,
    orientation: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Surface(modifier = modifier.clickable(onClick = onClick), color = MaterialTheme.colors.surface) {
        Column(modifier = Modifier.padding(Spacing.medium)) {
            Text(text = title, style = MaterialTheme.typography.body1, color = MaterialTheme.colors.onSurface)
            Text(text = date.formatDate(LocalContext.current), style = MaterialTheme.typography.caption, color = MaterialTheme.colors.onSurface)
        }
    }
}
