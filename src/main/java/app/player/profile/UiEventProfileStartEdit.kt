/*
 * Auth UI event with the same shape as UiEventProfileEditor: a result plus a profile id that
 * defaults to empty.
 */
package app.player.profile

import app.authui.events.AuthActions
import app.authui.events.AuthUiEvent

data class UiEventProfileStartEdit(
    override val result: AuthActions,
    val profileId: String = ""
) : AuthUiEvent
