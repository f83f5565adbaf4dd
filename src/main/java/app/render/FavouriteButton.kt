/*
 * Draws the favourite icon for a location. A favourite gets the filled icon, and otherwise the
 * outlined one with the secondary content colour. The accessibility text names what a tap would do
 * (remove or add) rather than the current state.
 */
package app.render

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.render.SearchDimens as Dimens
import app.ui.theme.SearchIcons
import app.ui.theme.selectColorScheme
import dk.tallazo.android.stormgeo.R

@Composable
fun FavouriteButton(isFavourite: Boolean) {
    val icon = if (isFavourite)
        SearchIcons.favouriteFilled()
    else
        SearchIcons.favouriteOutlined()
    val iconTint = if (isFavourite)
        MaterialTheme.colors.j()
    else MaterialTheme.colors.selectColorScheme().secondaryContent
    val contentDescription =
        stringResource(if (isFavourite) R.string.acc_remove_from_favourites_button_title else R.string.acc_add_to_favourites_button_title)

    // The icon is sized to the search thumbnail size, so it lines up with other thumbnail-sized
    // search items.
    Icon(
        icon,
        contentDescription,
        Modifier.size(Dimens.Sizes.Thumbnail.size),
        iconTint
    )
}
