package app.authui

import app.authevents.AuthActions
import app.authevents.AuthUiEvent

/**
 * Like other auth UI events, plus a flag saying whether user edit started it.
 */
data class UIEventEditPassword(
    override val result: AuthActions,
    val fromEditUser: Boolean
) : AuthUiEvent
