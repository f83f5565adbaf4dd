/*
 * A Material button filled with the theme's onBackground color, showing text in subtitle1 style.
 */
package app.tabs

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import app.ui.theme.Dimens

@Composable
fun TextButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) =
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.onBackground)
    ) {
        // The padding sits on the Text, inside the button, using Dimens.Spacing.medium converted
        // to dp; the caller's modifier goes on the Button.
        Text(
            text,
            modifier = Modifier.padding(Dimens.Spacing.medium.dp),
            style = MaterialTheme.typography.subtitle1
        )
    }
