package app.ui.kidsprofile

import authevents.AuthActions
import authevents.AuthUiEvent
import profiles.ProfileSelection

/**
 * When KidsProfileConfirmationFragment sends this, result is AuthEmailAction only if
 * confirmedProfile is non-null.
 */
data class UIEventKidsProfileConfirmation(
    override val result: AuthActions,
    val confirmedProfile: ProfileSelection.Profile?,
) : AuthUiEvent
