/*
 * An AuthUiEvent pairing its AuthActions result with an optional email address and a fallback
 * flag.
 */
package app.authui

import app.authui.events.AuthActions
import app.authui.events.AuthUiEvent

data class UIEventLogin(
    override val result: AuthActions,
    val emailAddress: String = "",
    val withFallback: Boolean = false
) : AuthUiEvent
