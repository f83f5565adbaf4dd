package app.ui.kidsprofile

import app.authui.events.AuthActions
import app.authui.events.AuthUiEvent
import app.profiles.model.ProfileSelection

/**
 * Carries the chosen auth action and the confirmed profile, which is null when none was confirmed.
 */
data class UIEventKidsProfileConfirmation(
    override val result: AuthActions,
    val confirmedProfile: ProfileSelection.Profile?,
) : AuthUiEvent
