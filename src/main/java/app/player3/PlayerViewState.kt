package app.player3

import core.providers.ResolvedError
import player.playback.events.PlayerController
import ui.viewmodel.ViewStateBase

/**
 * The player screen's state: the session whose view it shows, the spinner while loading, and
 * whether the screen should close.
 */
data class PlayerViewState(
    val playerSession: PlayerController? = null,
    override val isLoading: Boolean = false,
    val shouldClose: Boolean = false,
    override val error: ResolvedError? = null
) : ViewStateBase()
