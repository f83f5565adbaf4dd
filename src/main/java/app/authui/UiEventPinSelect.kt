package app.authui

import authevents.AuthActions
import authevents.AuthUiEvent

/**
 * As a data class, two events are equal when their results are equal.
 */
data class UiEventPinSelect(override val result: AuthActions) : AuthUiEvent
