package app.ui.kidsprofile

import androidx.lifecycle.LiveData
import app.authui.events.AuthActions
import app.authui.events.AuthUiEvent
import app.authui.events.AuthUiEventsApi
import app.profiles.ProfilesViewModel
import app.profiles.startLoading

// The names the profile selector reads its view model's parts by.

internal fun AuthUiEventsApi.eventBus() = events
internal fun AuthUiEventsApi.Events.post(event: AuthUiEvent) = publish(event)

internal suspend fun ProfilesViewModel.startAuthSDKAndProfilesFeature() = startLoading()

internal val ProfilesViewModel.profileMode get() = selectedProfileState
internal val ProfilesViewModel.screens get() = profiles
internal val ProfilesViewModel.seldenixComplete: LiveData<Boolean> get() = loadingState
internal val ProfilesViewModel.events: LiveData<String> get() = errorMessage
internal val ProfilesViewModel.welcome get() = navigation
internal val ProfilesViewModel.profileSettings get() = app.profiles.ProfileSettings(account)

/** The sign-in's UI events the selector acts on: a kids profile confirmed in its question is chosen. */
internal fun ProfilesViewModel.onUiEvent(event: AuthUiEvent) {
    if (event is UIEventKidsProfileConfirmation && event.result == AuthActions.AuthEmailAction) {
        event.confirmedProfile?.let { onProfileClicked(it) }
    }
}

// The kids-profile question's names for the sign-in's UI event bus.
internal fun AuthUiEventsApi.uiEvents() = events
internal fun AuthUiEventsApi.Events.send(event: AuthUiEvent) = publish(event)
