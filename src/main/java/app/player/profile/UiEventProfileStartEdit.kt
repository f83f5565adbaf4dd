package app.player.profile

import event.AuthActions
import event.AuthUiEvent

/**
 * As a data class, equality and copy cover both result and profileId.
 */
data class UiEventProfileStartEdit(
    override val result: AuthActions,
    val profileId: String = ""
) : AuthUiEvent
