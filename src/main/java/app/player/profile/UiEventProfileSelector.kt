/*
 * Auth UI event carrying an action result and a blocking flag that defaults to false.
 */
package app.player.profile

import app.authui.events.AuthActions
import app.authui.events.AuthUiEvent

data class UiEventProfileSelector(
    override val result: AuthActions,
    val blocking: Boolean = false
) : AuthUiEvent
