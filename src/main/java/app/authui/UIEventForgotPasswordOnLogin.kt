package app.authui

import authevents.AuthActions
import authevents.AuthUiEvent

/**
 * Data class equality means two events with equal results compare equal.
 */
data class UIEventForgotPasswordOnLogin(
    override val result: AuthActions,
) : AuthUiEvent
