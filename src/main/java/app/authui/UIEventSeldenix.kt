/*
 * Auth UI event wrapping one AuthActions result, compared by value.
 */
package app.authui

import app.authui.events.AuthActions
import app.authui.events.AuthUiEvent

data class SeldenixEvent(override val result: AuthActions) : AuthUiEvent
