/*
 * Draws the location search screen and reacts to the SearchState it observes. When a location
 * becomes selected, mode 3 passes the choice to the view model for a widget. Every other mode
 * returns the choice to the caller as a fragment result and navigates back. It also shows the
 * search bar, the fragment's content and either permission dialog, and logs an analytics event
 * when each dialog appears.
 */
package dk.tallazo.android.stormgeo.feature.location.search

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import app.analytics2.Analytics
import app.locations.mvi.LocationAction as SearchAction
import app.locations.mvi.SearchState
import androidx.compose.foundation.layout.fillMaxSize as fullScreen
import app.render.SearchBar
import app.ui.theme.AppColors
import ui2.FragmentResultKey
import ui2.setFragmentResult

/**
 * Implements a composable lambda, so the fragment can pass this object wherever one is expected.
 * It reads the fragment's args, view model and dialogs on every recomposition.
 */
class SearchScreenLambda(
    private val fragment: SearchFragment,
    private val uiState: State<SearchState>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Remembered across recompositions and shared with SearchContent. The search bar gets its
        // inverse as the third argument.
        val showPermissionDialog = remember { mutableStateOf(false) }

        // This block runs once for each selected location. Both branches use
        // the id widened to Long.
        uiState.value.selectedLocationId?.let { selectedLocationId ->
            LaunchedEffect(selectedLocationId) {
            val selectedLocationIdLong = selectedLocationId.toLong()
            // Mode 3: location picked for a home screen widget
            if (fragment.args.mode == 3) {
                with(uiState.value){
                    // In this branch the screen neither sets a result nor navigates back.
                    fragment.viewModel.sendAction(SearchAction.WidgetLocationSelected(
                        fragment.requireActivity(),
                        fragment.args.widgetId,
                        selectedLocationIdLong,
                        this.isSelectedLocationGeoLocation)
                    )
                }
            } else {
                // Both flags come from the same state as the id. The invoker id from the args is
                // echoed back, and "result_value_ok" marks a completed pick.
                fragment.setFragmentResult(
                    FragmentResultKey.SearchLocationResultKey,
                    bundleOf(
                        "result_key" to "result_value_ok",
                        "selected_location_key" to selectedLocationIdLong,
                        "freshly_added_to_favorites_key" to uiState.value.isFreshlyAddedToFavorites,
                        "is_geolocation_key" to uiState.value.isSelectedLocationGeoLocation,
                        "invoker_id_key" to fragment.args.invokerId
                    )
                )
                // Runs only after the result is set, so the result exists before this screen
                // leaves.
                fragment.navigateBack()
            }
            }
        }

        Scaffold(
            Modifier.fullScreen(),
            topBar = {
                if (!uiState.value.isSearchBarHidden) {
                    // The search bar is omitted entirely while isSearchBarHidden is true, leaving
                    // the top bar empty.
                    SearchBar(
                        uiState.value.query,
                        fragment::onSearchAction,
                        !showPermissionDialog.value
                    )
                }
            },
            backgroundColor = MaterialTheme.colors.background,
            contentColor = AppColors.lightAccent
        ) { contentPadding ->

            fragment.SearchContent(uiState.value, showPermissionDialog)
        }
        if (uiState.value.isLocationPermissionDialogShown) {
            fragment.LocationPermissionDialog()
            // Keyed on Unit, so this logs once each time the dialog enters composition, not on
            // every recomposition. Hiding the dialog and showing it again logs again.
            LaunchedEffect(Unit) {
            fragment.viewModel.logEvent(
                Analytics.EventName.POSTER_SHOWN,
                Analytics.EventParam.POSTER_NAME to Analytics.DialogKey.LOCATION_PERMISSION_DIALOG,
                Analytics.EventParam.POSTER_TITLE to "We don't know where you are\u2026"
            )
            }
        }

        if (uiState.value.isAutostartDialogShown) {
            fragment.AutostartPermissionDialog()
            // This works like the permission dialog above, logging once each time the autostart
            // dialog appears.
            LaunchedEffect(Unit) {
            fragment.viewModel.logEvent(
                Analytics.EventName.POSTER_SHOWN,
                Analytics.EventParam.POSTER_NAME to Analytics.DialogKey.AUTOSTART_PERMISSION_DIALOG,
                Analytics.EventParam.POSTER_TITLE to "Your device needs additional permission."
            )
            }
        }
    }
}
