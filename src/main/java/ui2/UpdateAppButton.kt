package ui2

import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dk.tallazo.android.stormgeo.R

/**
 * The kill switch's one button: asks the user to update the app and calls [onClick] when pressed.
 */
@Composable
fun UpdateAppButton(onClick: () -> Unit) {
    Button(onClick = onClick) {
        Text(stringResource(R.string.killswitch_update_app))
    }
}
