package profile.edit

import android.view.View
import android.widget.RadioButton
import androidx.lifecycle.Observer
import app.authui.events.AuthActions
import app.authui.events.AuthUiEvent
import app.authui.events.AuthUiEventsApi
import app.player.profile.UiEventProfileEditor
import profile.model.ProfileNavigationEvent
import profile.model.ProfileViewState
import profile.state.LoginState
import profile.state.ProfileState
import registry.ComponentRegistry
import session.entities.ProfileAvatar

// The profile editor's observers of its view model (ProfileEditFragment; the kinds are the first
// commit's switch-class cases, one each here).

internal fun AuthUiEventsApi.Events.send(event: AuthUiEvent) = publish(event)

/** While the editor saves or deletes, its buttons wait. */
internal class WelcomeStateObserver(private val fragment: ProfileEditFragment, private val kind: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        with(fragment.binding) {
            listOf(profilesuiBtnAccept, profilesuiBtnCancel, profilesuiBtnDelete).forEach { it.isEnabled = !value }
        }
    }
}

/** The editor's navigation: closing reports the editor closed. */
internal class FragmentObserver(private val fragment: ProfileEditFragment, private val kind: Int) : Observer<ProfileNavigationEvent> {
    override fun onChanged(value: ProfileNavigationEvent) {
        fragment.authUIEventsApi.events.send(UiEventProfileEditor(AuthActions.AuthCloseAction))
    }
}

/**
 * The edited profile: its name, kids choice, colour or avatar (the account's colours and avatars
 * fill the choices the first time); done, the editor reports itself finished.
 */
internal class ScreenObserver(private val fragment: ProfileEditFragment, private val kind: Int) : Observer<ProfileViewState> {
    override fun onChanged(value: ProfileViewState) {
        when (value) {
            is ProfileViewState.Dismissed ->
                fragment.authUIEventsApi.events.send(UiEventProfileEditor(AuthActions.AuthEmailAction))
            is ProfileViewState.Loaded -> with(fragment.binding) {
                if (fragment.colorsAdapter.items.isEmpty()) fillChoices()
                val editText = profilesuiEditName.editText!!
                if (editText.text.toString() != value.name) editText.setText(value.name)
                profilesuiEditName.error = value.nameError.ifEmpty { null }
                val checked = (0 until profilesuiGroupKids.childCount).map { profilesuiGroupKids.getChildAt(it) as RadioButton }
                    .first { (it.tag as String).toBoolean() == value.kidsProfile }
                if (!checked.isChecked) checked.isChecked = true
                fragment.colorsAdapter.selected = value.colorIndex
                fragment.avatarsAdapter.selected = value.avatarIndex
                if (value.colorIndex >= 0) profilesuiProfileView.setCircleBackground(value.color)
                value.avatar?.let { profilesuiProfileView.setAvatar(it.url) } ?: profilesuiProfileView.setInitials(value.name)
                profilesuiBtnDelete.visibility =
                    if (fragment.requireArguments().getString("PROFILE_ID").isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    private fun fillChoices() {
        fragment.binding.profilesuiProfileView.imageLoader = fragment.avatarsAdapterImageLoader()
        val state = ComponentRegistry.component.sessionManager.currentState
        val config = ((state as? LoginState.LoggedIn)?.profileState as? ProfileState.Logged)?.profileData?.config ?: return
        fragment.colorsAdapter.items = config.colors
        fragment.avatarsAdapter.items = config.avatars.map { ProfileAvatar(it.id, it.imageUrl) }
    }
}

/** The name as the editor keeps it. */
internal class SeldenixCompleteObserver(private val fragment: ProfileEditFragment, private val kind: Int) : Observer<String> {
    override fun onChanged(value: String) {
        val editText = fragment.binding.profilesuiEditName.editText!!
        if (editText.text.toString() != value) editText.setText(value)
    }
}

/** The name's error, empty when it is valid. */
internal class DispatchingObserver(private val fragment: ProfileEditFragment, private val kind: Int) : Observer<String> {
    override fun onChanged(value: String) {
        fragment.binding.profilesuiEditName.error = value.ifEmpty { null }
    }
}
