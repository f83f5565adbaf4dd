package searchlogic

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.locations.mvi.LocationAction
import dk.tallazo.android.stormgeo.feature.location.search.SearchFragment

/** Back from the app's system settings: the permission is checked again (no new request). */
class SearchActivityResultCallback(private val fragment: SearchFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        fragment.viewModel.sendAction(LocationAction.CheckLocationPermission(fragment, true))
    }
}
