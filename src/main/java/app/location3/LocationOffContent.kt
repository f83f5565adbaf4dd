/*
 * Shows a centered, padded column for a location-off notice: an image from the given painter, a
 * centered title and subtitle, an ActionButton that calls onButtonClick, and a text button that
 * calls onDismiss. The Dimens spacing values set the vertical gaps between items.
 */
package app.location3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import app.tabs.ActionButton
import app.ui.theme.Dimens

@Composable
fun LocationOffContent(painter: Painter, title: String, subtitle: String, buttonLabel: String, onButtonClick: () -> Unit, onDismiss: () -> Unit, detail: String) {
    Column(
        modifier = Modifier.padding(Dimens.Spacing.large),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The content description is a fixed English string, so it does not follow the title or
        // any other parameter.
        Image(
            painter = painter,
            contentDescription = "Location Off Icon",
            modifier = Modifier.padding(top = Dimens.Spacing.extraLarge)
        )
        Text(
            text = title,
            modifier = Modifier.padding(top = Dimens.Spacing.mediumLarge),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1
        )
        Text(
            text = subtitle,
            modifier = Modifier.padding(top = Dimens.Spacing.large),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
        ActionButton(
            label = buttonLabel,
            modifier = Modifier.padding(top = Dimens.Spacing.xLarge),
            onClick = { onButtonClick() }
        )
        // The dismiss button shows the detail string as its label, so callers pass that text here.
        TextButton(
            onClick = { onDismiss() },
            modifier = Modifier.padding(top = Dimens.Spacing.extraLarge, bottom = Dimens.Spacing.mediumLarge)
        ) {
            Text(text = detail)
        }
    }
}
