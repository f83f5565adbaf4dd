package app.authui

import authevents.AuthActions
import authevents.AuthUiEvent

/**
 * The generated toString prints the pin, so logging this event shows it.
 */
data class UIEventParentalVerify(
    override val result: AuthActions,
    val pin: String = ""
) : AuthUiEvent
