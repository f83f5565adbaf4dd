package player.session

import player.playback.events.PlayerController
import player.playback.events.PlayerInfo

data class PlayerUISession(
    val playerSession: PlayerController,
) {
    // Scope whose job is a child of the job found in the player session's context
    val uiState: do_.h0_2 = f1.c_2.e(
        do_.e2_2(playerSession.renderer.coroutineContext.get(do_.m1_2.b_2.a))
    )

    /**
     * Exposes the session's info directly, so callers need not reach through playerSession.
     */
    val controller: PlayerInfo = playerSession.info
}
