/*
 * An AuthUiEvent whose only data is its AuthActions result.
 */
package app.authui

import app.authui.events.AuthActions
import app.authui.events.AuthUiEvent

data class UIEventEditUser(
    override val result: AuthActions,
) : AuthUiEvent
