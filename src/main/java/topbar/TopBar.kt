/*
 * Compose app bar whose title slot stacks a small caption label above the screen title, resolved
 * from a string resource, and whose leading IconButton runs onNavigationClick.
 */
package topbar

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import dk.tallazo.android.stormgeo.R

/**
 * App bar with the screen's title under a small label, and a navigation button drawn with icon.
 */
@Composable
fun TopBar(@StringRes title: Int, icon: ImageVector, label: String, onNavigationClick: () -> Unit) {
    TopAppBar(
        title = {
            Column {
                // Caption typography keeps the label smaller than the title below it, which takes
                // the app bar's default title style.
                Text(label, style = MaterialTheme.typography.caption)
                // stringResource reads the current configuration, so the title follows a locale
                // change on recomposition.
                Text(stringResource(title))
            }
        },
        navigationIcon = {
            IconButton(onClick = onNavigationClick) { Icon(icon, contentDescription = stringResource(R.string.navigate_up)) }
        },
    )
}
