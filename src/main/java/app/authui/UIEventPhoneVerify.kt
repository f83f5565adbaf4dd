/*
 * An AuthUiEvent carrying its AuthActions result and an optional phone number string.
 */
package app.authui

import app.authui.events.AuthActions
import app.authui.events.AuthUiEvent

data class UIEventPhoneVerify(
    override val result: AuthActions,
    val phoneNumber: String = ""
) : AuthUiEvent
