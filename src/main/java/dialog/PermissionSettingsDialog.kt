/*
 * A Material AlertDialog with a title, a message and two buttons, all text from string resources.
 * The composable keeps no state, so the caller decides when it is shown and what each button does.
 */
package dialog

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dk.tallazo.android.stormgeo.R

/**
 * Shown when the location permission is permanently denied: [onConfirm] opens the app's system
 * settings, [onDismiss] closes the dialog.
 */
@Composable
fun PermissionSettingsDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Tapping outside or pressing back calls onDismiss as well, the same as the dismiss button.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.permission_settings_dialog_title)) },
        text = { Text(stringResource(R.string.permission_settings_dialog_message)) },
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(stringResource(R.string.permission_settings_dialog_confirm)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.permission_settings_dialog_dismiss)) }
        }
    )
}
