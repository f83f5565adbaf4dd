/*
 * Draws a heart that shows favourite state: filled and tinted with the secondary colour when true,
 * outlined and tinted with the error colour when false.
 */
package app.forecast3

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import dk.tallazo.android.stormgeo.R

@Composable
fun FavouriteIcon(isFavourite: Boolean) {
    val icon = if (isFavourite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder
    val iconTint = if (isFavourite) MaterialTheme.colors.secondary else MaterialTheme.colors.error
    // Only the outlined state gets a spoken label, the add-to-favourites title; the filled icon
    // gets null and is not announced.
    Icon(
        imageVector = icon,
        contentDescription = if (!isFavourite) stringResource(R.string.acc_add_to_favourites_button_title) else null,
        tint = iconTint,
    )
}
