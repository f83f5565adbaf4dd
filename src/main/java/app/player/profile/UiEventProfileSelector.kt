package app.player.profile

import event.AuthActions
import event.AuthUiEvent

/**
 * blocking defaults to false when only the result is given.
 */
data class UiEventProfileSelector(
    override val result: AuthActions,
    val blocking: Boolean = false
) : AuthUiEvent
