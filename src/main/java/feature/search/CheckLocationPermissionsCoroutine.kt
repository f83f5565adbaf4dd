/*
 * Decides how the search screen reacts to location permission. With requireEnabled true it only
 * loads the device position when permission is already held. Otherwise it asks for fine and coarse
 * location and maps each PermissionResult onto a view-model call or a LocationAction.
 */
package feature.search

import android.Manifest
import androidx.fragment.app.Fragment
import app.locations.mvi.LocationAction
import permission.PermissionResult

internal suspend fun checkLocationPermissionsCoroutine(
    requireEnabled: Boolean,
    viewModel: SearchViewModel,
    fragment: Fragment,
) {
    // In this branch no permission request is made, so nothing happens when permission is missing.
    if (requireEnabled) {
        if (viewModel.locationRepository.hasLocationPermission()) {
            viewModel.loadMyPosition()
        }
    } else {
        val locationPermissions: Array<String> =
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            )
        when (viewModel.permissionRepository.requestPermissions(fragment, *locationPermissions)) {
            is PermissionResult.Granted -> {
                viewModel.loadMyPosition()
                viewModel.sendAction(LocationAction.Back)
            }
            is PermissionResult.Denied -> {
                viewModel.sendAction(LocationAction.Initialize)
            }
            is PermissionResult.ShouldShowRationale -> {
                viewModel.sendAction(LocationAction.RetryLoad)
            }
            is PermissionResult.PermanentlyDenied -> {
                // The false argument fills the same slot that CheckLocationPermission fills with
                // isInitialCheck.
                viewModel.openFragment(fragment, false)
            }
        }
    }
}
