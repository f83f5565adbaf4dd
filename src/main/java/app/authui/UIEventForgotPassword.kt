/*
 * An AuthUiEvent carrying its AuthActions result, an optional username and a fromEditUser flag.
 */
package app.authui

import app.authui.events.AuthActions
import app.authui.events.AuthUiEvent

data class UIEventForgotPassword(
    override val result: AuthActions,
    val fromEditUser: Boolean = false,
    val username: String? = null
) : AuthUiEvent
