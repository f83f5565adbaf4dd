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
}
