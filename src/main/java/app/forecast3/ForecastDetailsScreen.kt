package app.forecast3

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.frontpage2.FrontPageAction
import app.frontpage2.FrontPageViewState
import app.tabs.showLocationSheet
import app.ui.theme.AppColors as AppPalette
import dk.tallazo.android.stormgeo.R

/**
 * Forecast details screen.
 *
 * Renders a [Scaffold] whose content shows the location sheet for the known location
 * whose id matches [FrontPageViewState.selectedLocationId], if there is one.
 */
@Composable
fun ForecastDetailsScreen(
    viewState: FrontPageViewState,
    navController: NavController,
    actioner: (FrontPageAction) -> Unit,
) {
    // Content colour is a fixed palette value and does not follow the theme's colours.
    Scaffold(
        backgroundColor = MaterialTheme.colors.background,
        contentColor = AppPalette.lightNeutral,
    ) { innerPadding ->
        // The first of the known locations that is the selected one, in this order.
        val selectedLocation = viewState.locations.getAllLocations().firstOrNull { it.id == viewState.selectedLocationId }

        // Nothing is shown inside the scaffold when no known location has the selected id.
        selectedLocation?.let {
            // A name the user gave the location wins over its own name and becomes the sheet
            // title, while the display name omits the municipality.
            val currentName = it.userName ?: it.name
            showLocationSheet(
                locationName = currentName,
                subtitle = it.getDisplayName(ignoreUserName = true),
                confirmText = stringResource(R.string.save_button_title),
                declineText = stringResource(R.string.cancel_button_title),
                headerText = stringResource(R.string.location_search_section_favorites_save_new_view_title),
                clearIconDescription = stringResource(R.string.location_search_input_clear_icon_description),
                actioner = SaveLocationNameAction(actioner, it, navController),
            )
        }
    }
}
