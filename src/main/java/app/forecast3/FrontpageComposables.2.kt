package app.forecast3

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dk.tallazo.android.stormgeo.R
import app.ui.theme.SearchIcons

/**
 * These lambdas are single object properties, so callers receive the same instance on every
 * recomposition.
 */
object FrontpageComposables {

    val searchIconLambda: @Composable () -> Unit = {
        Icon(
            painter = SearchIcons.searchIcon(),
            contentDescription = stringResource(R.string.toolbar_search_icon_description),
            tint = MaterialTheme.colors.c()
        )
    }
    /**
     * The label is a literal, not a resource, so it is never translated.
     */
    val debugIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = SearchIcons.debugIcon,
            contentDescription = "Debug",
            tint = MaterialTheme.colors.c()
        )
    }

    val actionLambda: @Composable () -> Unit = {
        WeatherTopAppBar()
    }
}
