/*
 * UI event carrying only an auth action result, for SelnoRio.
 */
package app.authui

import app.authui.events.AuthActions
import app.authui.events.AuthUiEvent

data class SelnoRioEvent(
    override val result: AuthActions
) : AuthUiEvent
