/*
 * Auth UI event carrying the AuthActions result of registration confirmation.
 */
package app.authui

import app.authui.events.AuthActions
import app.authui.events.AuthUiEvent

data class RegistrationConfirmationEvent(override val result: AuthActions) : AuthUiEvent
