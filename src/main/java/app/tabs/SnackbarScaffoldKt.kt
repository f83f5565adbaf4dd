/*
 * Shows the snackbars queued in a SnackbarHostState and draws each current SnackbarData in the
 * app's snackbar style. showSnackbarHost supplies the host, and ScaffoldContent supplies the look.
 */
package app.tabs

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import app.ui.theme.Dimens

@Composable
fun ScaffoldContent(data: SnackbarData) {
    // With actionOnNewLine set to false, any action button stays on the message line. The large
    // spacing value is used as dp of padding on all sides.
    Snackbar(
        snackbarData = data,
        modifier = Modifier.padding(Dimens.Spacing.large.dp),
        actionOnNewLine = false,
        shape = MaterialTheme.shapes.medium,
        backgroundColor = MaterialTheme.colors.secondary,
        contentColor = AppColors.lightNeutral,
    )
}

@Composable
fun showSnackbarHost(snackbarHostState: SnackbarHostState, modifier: Modifier = Modifier) {
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = modifier
    ){
        ScaffoldContent(data = it)
    }
}
