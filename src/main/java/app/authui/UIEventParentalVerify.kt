/*
 * An AuthUiEvent carrying its AuthActions result and an optional pin string.
 */
package app.authui

import app.authui.events.AuthActions
import app.authui.events.AuthUiEvent

data class UIEventParentalVerify(
    override val result: AuthActions,
    val pin: String = ""
) : AuthUiEvent
