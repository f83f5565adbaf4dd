package permission

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.location3.LocationPermissionDialog
import dk.tallazo.android.stormgeo.R

/** The permission poster (LocationPermissionDialog) with positive and negative callbacks. */
@Composable
fun PermissionInfoDialog(
    icon: Painter = painterResource(R.drawable.ic_location_off),
    title: String = stringResource(R.string.location_permission_denied_dialog_title),
    subtitle: String = stringResource(R.string.location_permission_denied_dialog_subtitle),
    onPositiveCallback: () -> Unit = {},
    onNegativeCallback: () -> Unit = {}
) = LocationPermissionDialog(icon, title, subtitle, onButtonClick = onPositiveCallback, onDismiss = onNegativeCallback)
