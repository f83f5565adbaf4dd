package app.ui.kidsprofile

import android.widget.CompoundButton
import androidx.lifecycle.Observer
import app.profiles.model.ProfileMode
import app.profiles.model.ProfileSelection
import app.util.ConsumableEvent
import dk.tallazo.android.stormgeo.R
import no.tv2.lib.auth.profiles.ui.layout.ProfileView

// The profile selector's observers of its view model and its listeners (ProfileSelectionFragment).

/** The profiles (and the "add" cell) fill the grid anew. */
internal class ScreenObserver(private val fragment: ProfileSelectionFragment) : Observer<List<ProfileSelection>> {
    override fun onChanged(value: List<ProfileSelection>) {
        fragment.updateProfiles(value, init = true)
        fragment.setEditMenuVisible(value.any { it is ProfileSelection.Profile })
    }
}

/** The profiles feature's switch: off, the selector offers neither adding nor remembering. */
internal class SeldenixCompleteObserver(private val fragment: ProfileSelectionFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        val visibility = if (value) android.view.View.VISIBLE else android.view.View.GONE
        fragment.binding.profilesuiBtnLogin.visibility = visibility
        fragment.binding.profilesuiSwitchRememberSelection.visibility = visibility
    }
}

/** The greeting names the signed-in user. */
internal class DispatchingObserver(private val fragment: ProfileSelectionFragment) : Observer<String> {
    override fun onChanged(value: String) {
        fragment.binding.profilesuiLayoutUserTitle.text =
            if (value.isEmpty()) fragment.getString(R.string.profilesui_title) else fragment.getString(R.string.profilesui_title_user, value)
    }
}

/** A profile was chosen (or could not be): the profiles screens close. */
internal class WelcomeStateObserver(private val fragment: ProfileSelectionFragment) : Observer<ConsumableEvent<Unit>> {
    override fun onChanged(value: ConsumableEvent<Unit>) {
        fragment.activity?.finish()
    }
}

/** Edit mode draws the profiles with the edit icon, in an action mode; choosing mode as they are. */
internal class FragmentObserver(private val fragment: ProfileSelectionFragment) : Observer<ProfileMode> {
    override fun onChanged(value: ProfileMode) {
        val editing = value == ProfileMode.EDIT
        if (fragment.profilesAdapter.editing == editing) return
        fragment.profilesAdapter.editing = editing
        fragment.updateProfiles(fragment.profilesAdapter.items, init = true)
        if (editing && fragment.actionModeHelper == null) {
            fragment.setEditMenuVisible(false)
            fragment.actionModeHelper = fragment.ActionModeHelper(fragment.requireActivity())
        }
    }
}

/** "Remember my choice": kept by the account (UserService2.setAutoLoginEnabled stores that flag). */
internal class ChangeProfilesToggleListener(private val fragment: ProfileSelectionFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.profilesViewModel.account.setAutoLoginEnabled(isChecked)
    }
}

internal val ProfileView.imageView get() = iconView()

internal fun ProfileView.toggleEnlarged(enlarged: Boolean) = setEnlarged(enlarged)

internal fun ProfileView.loadAvatar(url: String) = setAvatar(url)

internal fun ProfileView.setImageLoader(loader: app.image2.ImageLoader) {
    imageLoader = loader
}
