/*
 * Suspends while the owner's event handler collects events into the view from the session's
 * controller; does nothing when no handler is set.
 */
package app.player.controls

import player.session.PlayerUISession
import player.ui.PlayerControlsView

class ControlsBuildJob(
    private val owner: PlayerControlsButtonCreator,
    private val view: PlayerControlsView,
    private val data: PlayerUISession,
) {

    suspend fun build() {
        owner.eventHandler?.collectAdEvents(view, data.controller)
    }
}
