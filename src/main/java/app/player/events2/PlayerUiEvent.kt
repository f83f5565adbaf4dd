package app.player.events2

import view.ViewWrapper

/**
 * Sealed, so a `when` over these events can be exhaustive.
 */
sealed interface PlayerUiEvent {
    object SeekStart : PlayerUiEvent

    object SeekEnd : PlayerUiEvent

    data class SeekBar(val progress: Int) : PlayerUiEvent

    data class SimpleCustomEvent(val reference: ViewWrapper.ViewLabel) : PlayerUiEvent

    // The user's pause and resume of the play/pause control, which the player's analytics reads.
    object Pause : PlayerUiEvent

    object Resume : PlayerUiEvent
}
