package app.profiles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics3.UserService2
import app.authui.events.AuthActions
import app.authui.events.AuthUiEvent
import app.authui.events.AuthUiEventsApi
import app.player.profile.UiEventProfileSelector
import app.user.ProfilesController
import app.util.ConsumableEvent
import profile.state.LoginState
import session.SessionManager
import session.entities.Avatar
import session.entities.Profile
import session.entities.ProfileConfig
import session.entities.ProfileData
import session.entities.UserInfo

// The names the profile selector's view model and its collector read the session's and the
// sign-in's parts by.

internal fun <T> MutableLiveData<T>.l(value: T) = setValue(value)

@Suppress("UNCHECKED_CAST")
internal fun <T> LiveData<T>.d(): T = value as T

internal fun app.profiles2.ProfilesApi.isEnabled() = isEnabled

internal fun LoginState.getState() = state

internal fun SessionManager.getState() = state

/** The selector's greeting names the signed-in user. */
internal val UserInfo.message: String get() = firstName

/** A profile's circle takes its avatar's colour, else the profile's own. */
internal val Avatar.iconId: Int? get() = (this as? ProfilesController.AvatarEntry)?.color
internal val Avatar.iconUrl: String? get() = imageUrl.takeIf { it.isNotEmpty() }
internal val Profile.fallbackIcon: Int get() = (this as? ProfilesController.ProfileEntry)?.color ?: android.graphics.Color.GRAY

/** A kids profile asks before it is chosen, and its choice is remembered. */
internal val Profile.isProtected: Boolean get() = isRestricted
internal val Profile.isHidden: Boolean get() = !isRestricted

internal fun ProfileData.activeProfile() = activeProfile
internal val ProfileData.settings: ProfileConfig get() = config
internal val ProfileConfig.maxCount: Int get() = maxProfiles

internal fun AuthUiEventsApi.eventSink() = events
internal fun AuthUiEventsApi.Events.post(event: AuthUiEvent) = publish(event)

/** Whether a kids profile is chosen without asking: once one has been chosen before (UserService2.isRegistered reads that flag). */
internal class ProfileSettings(private val account: UserService2) {
    fun skipConfirmation() = account.isRegistered()
}

/** The chosen profile is active: the sign-in hears it and the screens close. */
internal fun ProfilesViewModel.onProfileSelected() {
    authUi.eventSink().post(UiEventProfileSelector(AuthActions.AuthEmailAction))
    navigationEvent.l(ConsumableEvent(Unit))
}

/** The profile could not be made active: the sign-in is asked to have one chosen again. */
internal fun ProfilesViewModel.onProfileSelectFailed() {
    authUi.eventSink().post(UiEventProfileSelector(AuthActions.SelectProfile))
    navigationEvent.l(ConsumableEvent(Unit))
}

