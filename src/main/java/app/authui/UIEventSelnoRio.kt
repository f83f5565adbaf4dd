package app.authui

import app.authevents.AuthActions
import app.authevents.AuthUiEvent

/**
 * An auth UI event that carries only its AuthActions result.
 */
data class UIEventSelnoRio(
    override val result: AuthActions
) : AuthUiEvent
