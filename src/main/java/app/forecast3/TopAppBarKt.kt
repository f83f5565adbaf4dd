/*
 * Builds the front-page top bar with an empty title, the toolbar logo, a search button, and a
 * debug button shown only on request. Both actions receive the NavController, which may be null.
 */
package app.forecast3

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import app.tabs.TopAppBar as WeatherTopAppBar
import dk.tallazo.android.stormgeo.R
import androidx.navigation.NavController

@Composable
fun FrontPageTopAppBar(
    navController: NavController? = null,
    showSecondaryButton: Boolean = false
) {
    // The label is resolved once per composition and handed to the search button's semantics
    // object together with the controller.
    val accOnClickSearchButton = stringResource(R.string.acc_on_click_search_button)
    WeatherTopAppBar(
        "",
        content = {
            IconButton(
                onClick = { OpenLocationSearchAction(navController)() },
                modifier = Modifier.semantics(
                    properties = SearchButtonSemantics(accOnClickSearchButton, navController)
                ),
                content = FrontpageComposables.searchIconLambda
            )
            if (showSecondaryButton) {
                // Unlike search, the OpenDebugAction instance itself is passed as the click
                // handler and is created once per composition.
                IconButton(
                    onClick = OpenDebugAction(navController),
                    content = FrontpageComposables.debugIconLambda
                )
            }
        },
        icon = R.drawable.ic_toolbar_logo_black
    )
}
