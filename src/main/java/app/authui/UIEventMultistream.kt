package app.authui

import authevents.AuthActions
import authevents.AuthUiEvent

/**
 * Carries only the result, so equal results give equal events.
 */
data class UIEventMultistream(override val result: AuthActions) : AuthUiEvent
