/*
 * Carries one AuthActions value as an AuthUiEvent's result.
 */
package app.authui

import app.authui.events.AuthActions
import app.authui.events.AuthUiEvent

data class PinSelectEvent(override val result: AuthActions) : AuthUiEvent
