/*
 * UI event carrying an auth action result plus a fromEditUser flag.
 */
package app.authui

import app.authui.events.AuthActions
import app.authui.events.AuthUiEvent

data class EditPasswordEvent(
    override val result: AuthActions,
    val fromEditUser: Boolean
) : AuthUiEvent
