/*
 * Renders a full-screen prompt for when location permission has been denied, with a settings
 * action and a cancel action. The icon and all texts default to app resources but can be
 * overridden. Both actions are plain callbacks that default to no-ops, so the caller handles
 * navigation and hiding the dialog. The dialog keeps no state of its own: it shows while the
 * caller composes it and disappears only when the caller stops.
 */
package app.location3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import dk.tallazo.android.stormgeo.R
import app.render.SearchDimens as Dimens

/**
 * The defaults are resolved during composition, so the resource lookups follow the current
 * configuration.
 */
@Composable
fun LocationPermissionDialog(
    icon: Painter = painterResource(R.drawable.ic_location_off),
    title: String = stringResource(R.string.location_permission_denied_dialog_title),
    subtitle: String = stringResource(R.string.location_permission_denied_dialog_subtitle),
    buttonText: String = stringResource(R.string.location_permission_denied_dialog_settings_button),
    cancelText: String = stringResource(R.string.location_permission_denied_dialog_cancel_button),
    onButtonClick: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // Full-screen translucent backdrop with the dialog card centered on top
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colors.onSurface.copy(alpha = 0.8f)
    ) {
        Box(contentAlignment = Alignment.Center) {
            // The inner card is inset from the screen edges by the large padding, and its corners
            // are rounded at 20 percent of its smaller side.
            Surface(
                modifier = Modifier.padding(Dimens.Padding.large),
                shape = RoundedCornerShape(20)
            ) {
                Column {
                    // The icon is treated as decorative, so it gives no content description to
                    // accessibility services.
                    Icon(painter = icon, contentDescription = null)

                    Text(text = title)

                    Text(text = subtitle)

                    // Lambdas wrap the callbacks so that each click calls whatever callback was
                    // passed in at that composition.
                    TextButton(onClick = { onButtonClick() }) {
                        Text(text = buttonText)
                    }
                    // Cancel is drawn as an underlined body-text link in the onSurface color,
                    // which sets it apart from the default-styled settings button.
                    TextButton(onClick = { onDismiss() }) {
                        Text(
                            text = cancelText,
                            color = MaterialTheme.colors.onSurface,
                            textDecoration = TextDecoration.Underline,
                            style = MaterialTheme.typography.body1
                        )
                    }
                }
            }
        }
    }
}
