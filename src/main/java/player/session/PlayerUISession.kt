package player.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

import player.playback.events.PlayerController
import player.playback.events.PlayerInfo
import player.playback.events.info
import player.playback.events.renderer

data class PlayerUISession(
    val playerSession: PlayerController,
) {
    // Scope whose job is a child of the job found in the player session's context
    val uiState: CoroutineScope = CoroutineScope(
        SupervisorJob(playerSession.renderer.coroutineContext.get(Job))
    )

    /**
     * Exposes the session's info directly, so callers need not reach through playerSession.
     */
    val controller: PlayerInfo = playerSession.info
}
