package impl

import android.os.Bundle
import androidx.fragment.app.Fragment
import api.ProfilesUiApi
import app.ui.kidsprofile.ProfileSelectionFragment
import profile.edit.ProfileEditFragment

/**
 * ProfilesActivity's screens: the selector with its toolbar, in rows (not the single row, not the
 * compact layout unless the layout preferences ask for it).
 */
class ProfilesUiApiImpl : ProfilesUiApi {
    override fun createProfileSelectionFragment(): Fragment = ProfileSelectionFragment().apply {
        arguments = Bundle().apply {
            putBoolean("enable_toolbar", true)
            putBoolean("single_row", false)
            putBoolean("simple_layout", false)
        }
    }

    override fun createEditProfileFragment(profileId: String): Fragment = ProfileEditFragment().apply {
        arguments = Bundle().apply { putString("PROFILE_ID", profileId) }
    }
}
