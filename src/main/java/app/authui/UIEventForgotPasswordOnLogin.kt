/*
 * An AuthUiEvent holding nothing but its AuthActions result.
 */
package app.authui

import app.authui.events.AuthActions
import app.authui.events.AuthUiEvent

data class UIEventForgotPasswordOnLogin(
    override val result: AuthActions,
) : AuthUiEvent
