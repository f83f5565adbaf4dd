/*
 * Holds shared composable lambdas for the frontpage toolbar: a search icon with a localized
 * content description, a debug icon with a fixed one, both tinted with the theme's onBackground
 * colour, and an action slot that renders the imported top app bar.
 */
package app.forecast3

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dk.tallazo.android.stormgeo.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Search
import app.tabs.TopAppBar as WeatherTopAppBar

/**
 * As object properties, each lambda is created once and the same instance goes to every caller.
 */
object FrontpageComposables {

    val searchIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = stringResource(R.string.toolbar_search_icon_description),
            tint = MaterialTheme.colors.onBackground
        )
    }
    val debugIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Build,
            contentDescription = "Debug",
            tint = MaterialTheme.colors.onBackground
        )
    }

    val actionLambda: @Composable () -> Unit = {
        WeatherTopAppBar()
    }
}
