package app.forecast3

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import app.tabs.WeatherTopAppBar
import dk.tallazo.android.stormgeo.R
import e4.k_2

/**
 * navController is optional. A null value is passed straight to the click handlers and to the
 * search button semantics.
 */
@Composable
fun FrontPageTopAppBar(
    navController: k_2? = null,
    showSecondaryButton: Boolean = false
) {
    // This is resolved here because stringResource must run inside composition, while the
    // semantics object only receives the finished string.
    val accOnClickSearchButton = stringResource(R.string.acc_on_click_search_button)
    WeatherTopAppBar(
        "",
        actions = {
            IconButton(
                onClick = SearchButtonClick(navController),
                modifier = Modifier.semantics(
                    properties = SearchButtonSemantics(accOnClickSearchButton, navController)
                ),
                content = TopAppBarLambdas.searchIcon
            )
            if (showSecondaryButton) {
                // The secondary button is composed only when showSecondaryButton is true, and it
                // has no semantics of its own.
                IconButton(
                    onClick = SecondaryButtonClick(navController),
                    content = TopAppBarLambdas.secondaryIcon
                )
            }
        },
        logo = R.drawable.ic_toolbar_logo_black
    )
}
