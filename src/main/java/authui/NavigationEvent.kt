package authui

import app.authui.events.AuthActions
import app.authui.events.AuthUiEvent

/**
 * A screen's step in the flow without a result of its own (the registration's back:
 * AuthActions.Back), sent through AuthUiViewModel.navigate.
 */
data class NavigationEvent(override val result: AuthActions) : AuthUiEvent
