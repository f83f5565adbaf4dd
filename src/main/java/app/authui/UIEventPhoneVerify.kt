package app.authui

import authevents.AuthActions
import authevents.AuthUiEvent

/**
 * The generated toString prints phoneNumber, so logging this event shows it.
 */
data class UIEventPhoneVerify(
    override val result: AuthActions,
    val phoneNumber: String = ""
) : AuthUiEvent
