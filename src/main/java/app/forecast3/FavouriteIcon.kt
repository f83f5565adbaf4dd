package app.forecast3

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.theme.SearchIcons
import app.ui.theme.ThemeUtils
import dk.tallazo.android.stormgeo.R

@Composable
fun FavouriteIcon(isFavourite: Boolean) {
    val icon = if (isFavourite) SearchIcons.filled else SearchIcons.outlined
    val iconTint = if (isFavourite) MaterialTheme.colors.j() else ThemeUtils.selectColorScheme(MaterialTheme.colors).error
    // Only the non-favourite state gets a description; the favourite icon is left unlabelled for
    // accessibility services.
    Icon(
        imageVector = icon,
        contentDescription = if (!isFavourite) stringResource(R.string.acc_add_to_favourites_button_title) else null,
        tint = iconTint,
    )
}
