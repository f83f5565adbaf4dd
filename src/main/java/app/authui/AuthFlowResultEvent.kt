/*
 * Auth flow result event; Java callers also get a no-argument constructor.
 */
package app.authui

import app.authui.events.AuthActions
import app.authui.events.AuthUiEvent

data class AuthFlowResultEvent @JvmOverloads constructor(override val result: AuthActions = AuthActions.None) : AuthUiEvent
