package app.authui

import authevents.AuthActions
import authevents.AuthUiEvent

/**
 * Carries only the result; equality depends on that result alone.
 */
data class UIEventEditUser(
    override val result: AuthActions,
) : AuthUiEvent
