package api

import androidx.fragment.app.Fragment

/** The profile screens ProfilesActivity shows: the selector, and the editor of a profile ("" for a new one). */
interface ProfilesUiApi {
    fun createProfileSelectionFragment(): Fragment
    fun createEditProfileFragment(profileId: String): Fragment
}
