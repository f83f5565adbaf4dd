/*
 * Groups the composable slot lambdas for the location search field: placeholder text, a leading
 * search icon, a clear icon, and a search bar. Each resolves its string resource and theme colours
 * only when composed, so it must run inside a composition where MaterialTheme is available. The
 * lambdas are plain values with no parameters, so every use draws the same content.
 */
package app.render

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.render.SearchDimens as Dimens
import app.ui.theme.SearchIcons
import app.ui.theme.selectColorScheme
import dk.tallazo.android.stormgeo.R

object SearchComposables {
    /**
     * The placeholder uses the secondary content colour, the same as the clear icon and the
     * non-favourite icon.
     */
    val searchPlaceholderLambda: @Composable () -> Unit = {
        val placeholderText = stringResource(R.string.location_search_input_placeholder)

        Text(
            text = placeholderText,
            color = MaterialTheme.colors.selectColorScheme().secondaryContent,
            style = MaterialTheme.typography.i,
        )
    }

    /**
     * The end padding keeps the icon apart from the text that follows it.
     */
    val searchIconLambda: @Composable () -> Unit = {
        val searchIcon = SearchIcons.searchIcon()
        val iconDescription = stringResource(R.string.location_search_input_icon_description)

        Icon(
            painter = searchIcon,
            contentDescription = iconDescription,
            modifier = Modifier.padding(end = Dimens.Spacing.medium),
            tint = MaterialTheme.colors.g(),
        )
    }

    /**
     * Draws only the icon, with no click handling of its own.
     */
    val clearIconLambda: @Composable () -> Unit = {
        val clearQueryIcon = SearchIcons.clearIcon
        val clearQueryDescription =
            stringResource(R.string.location_search_input_clear_icon_description)

        Icon(
            clearQueryIcon,
            contentDescription = clearQueryDescription,
            tint = MaterialTheme.colors.selectColorScheme().secondaryContent,
        )
    }

    /**
     * Renders a SearchBar with an empty query whose events all go to DiscardSearchEvent, so input
     * here sends nothing.
     */
    val searchFieldLambda: @Composable () -> Unit = {
        SearchBar(
            "",
            DiscardSearchEvent,
        )
    }
}
